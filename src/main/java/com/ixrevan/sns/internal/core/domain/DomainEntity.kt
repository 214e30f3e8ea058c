package com.ixrevan.sns.internal.core.domain

import kotlinx.serialization.Serializable

/** An entity of the SDK's core domain, in serialized form. */
@Serializable
object DomainEntity {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
