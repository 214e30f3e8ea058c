package com.ixrevan.sns.internal.fingerprint

import kotlinx.serialization.Serializable

/** The device fingerprint, in serialized form. */
@Serializable
object FingerprintModel {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
