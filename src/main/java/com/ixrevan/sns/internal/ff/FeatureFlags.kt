package com.ixrevan.sns.internal.ff

/** A switch for a behaviour of the SDK; off unless the session turns it on. */
class FeatureFlag(val name: String, @Volatile var enabled: Boolean = false) {
    fun isEnabled(): Boolean = enabled
}

/** The SDK's feature flags. */
object FeatureFlags {
    /** Proof of residence with the instructions of the old flow. */
    @JvmField
    val oldPoa = FeatureFlag("OLD_POA")
}
