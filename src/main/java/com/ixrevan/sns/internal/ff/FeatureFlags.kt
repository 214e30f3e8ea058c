package com.ixrevan.sns.internal.ff

/** The backend's switches for the session's flow: a flag is on when the flow's config names it. */
object FeatureFlags {
    @JvmField
    val FINGERPRINT = Flag("FINGERPRINT")

    @JvmField
    val oldPoa = Flag("OLD_POA")

    @JvmField
    val cameraFullScreen = Flag("CAMERA_FULL_SCREEN")

    /** The flags of the config last fetched in the session. */
    @Volatile
    var enabled: Set<String> = emptySet()

    class Flag(val key: String) {
        fun isEnabled(): Boolean = key in enabled
    }
}
