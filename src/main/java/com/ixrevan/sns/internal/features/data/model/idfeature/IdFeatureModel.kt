package com.ixrevan.sns.internal.features.data.model.idfeature

import kotlinx.serialization.Serializable

/** The ID feature's model, in serialized form (the feature's screens are not in this tree). */
@Serializable
object IdFeatureModel {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
