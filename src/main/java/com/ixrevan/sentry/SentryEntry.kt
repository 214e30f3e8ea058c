package com.ixrevan.sentry

import kotlinx.serialization.Serializable

/** An entry of the bundled crash reporter, in serialized form. */
@Serializable
object SentryEntry {
    /** Its serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()
}
