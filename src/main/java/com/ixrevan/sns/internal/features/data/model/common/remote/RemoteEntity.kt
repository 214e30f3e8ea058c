package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** An entity the backend sends, in serialized form. */
@Serializable
object RemoteEntity {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
