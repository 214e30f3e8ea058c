package com.ixrevan.sentry

import kotlinx.serialization.Serializable

/** A record of the bundled crash reporter, in serialized form. */
@Serializable
object SentryRecord {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
