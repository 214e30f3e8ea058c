// Stand-in for CameraX's CameraConfig and CameraConfigProvider (the camera library is not served here): extra
// configuration for one camera, and what gives it; EMPTY gives none, so the camera runs as it is.
package androidx.camera.core.impl

import android.content.Context
import androidx.camera.core.CameraInfo

interface CameraConfig : ReadableConfig

fun interface CameraConfigProvider {
    fun getConfig(cameraInfo: CameraInfo, context: Context): CameraConfig?

    companion object {
        @JvmField
        val EMPTY = CameraConfigProvider { _, _ -> null }
    }
}
