package com.ixrevan.sns.internal.fingerprint.infoproviders

import kotlinx.serialization.Serializable

/** What one fingerprint info provider reports, in serialized form. */
@Serializable
object InfoProviderModel {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
