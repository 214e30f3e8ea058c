// Stand-in for CameraX's Preview3AThreadCrashQuirk (the camera library is not served here): the fault of devices whose
// 3A thread crashes when the preview stops while a 3A action runs. The stand-in's device does not have it.
package androidx.camera.camera2.internal.compat.quirk

import androidx.camera.core.impl.Quirk

class Preview3AThreadCrashQuirk : Quirk {
    companion object {
        /** Whether this device has the fault. */
        @JvmStatic
        fun load() = false
    }
}
