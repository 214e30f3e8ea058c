package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** A payload the backend sends, in serialized form. */
@Serializable
object RemotePayload {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
