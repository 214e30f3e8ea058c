package com.ixrevan.sns.internal.util.camera

import android.content.Context
import android.os.Environment
import com.ixrevan.sns.internal.core.common.ReflectionUtils
import java.io.File

/** Where Xposed virtual-camera modules keep the media they feed the camera: the app's own storage or the shared one. */
enum class XposedVirtualCameraDirectory { INTERNAL, EXTERNAL }

/** Looks for the files Xposed virtual-camera modules feed the camera from, and for traces of Xposed itself. */
class VirtualCameraDetector(private val context: Context) {
    val xposedChecker = XposedChecker()

    /** Each known file of the folder, keyed "virtual_camera_<folder>_<file>", and whether it is there. */
    fun scan(directory: XposedVirtualCameraDirectory): Set<Map.Entry<String, Boolean>> {
        val folder = when (directory) {
            XposedVirtualCameraDirectory.INTERNAL -> context.getExternalFilesDir(null)?.let { File(it, "Camera1") }
            XposedVirtualCameraDirectory.EXTERNAL -> File(Environment.getExternalStorageDirectory(), "DCIM/Camera1")
        }
        return listOf("virtual.mp4", "1000.bmp", "no-silent.jpg").associate {
            "virtual_camera_${directory.name.lowercase()}_${it.substringBefore('.')}" to (folder != null && File(folder, it).exists())
        }.entries
    }
}

/** The Xposed classes that load in this process and the mapped files that name Xposed. */
class XposedChecker {
    val traces: List<String> by lazy {
        listOf("de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.XposedHelpers").filter { ReflectionUtils.isClassAvailable(it) } +
            runCatching { File("/proc/self/maps").readLines().filter { it.contains("xposed", true) }.map { it.substringAfterLast(' ') }.distinct() }
                .getOrDefault(emptyList())
    }
}
