package com.ixrevan.sns.internal.features.data.repository.common

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import com.ixrevan.sns.internal.core.common.ReflectionUtils
import com.ixrevan.sns.internal.util.root.RootDetectionConfig
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/** The device's security state that the session reports. */
interface CommonRepository {
    val sensitive: SensitiveData
    val debugDetector: DebugDetector
    val hookDetector: HookDetector
    val rootedDeviceDetector: RootedDeviceDetector
}

class CommonRepositoryImpl(context: Context) : CommonRepository {
    override val sensitive = SensitiveData()
    override val debugDetector = DebugDetector(context)
    override val hookDetector = HookDetector()
    override val rootedDeviceDetector = RootedDeviceDetector()
}

/** The RootBeer-style root checks' result; the device checks set it, all flags are clear until then. */
class SensitiveData {
    val rootDetectionConfig = MutableStateFlow(RootDetectionConfig(false, false, false, false, false, false, false, false, false))
}

/** The su/magisk and build checks' result; the device checks set it. */
class RootedDeviceDetector {
    val state = MutableStateFlow(RootedDeviceState(isRooted = false, isBuildSuspicious = false))
}

data class RootedDeviceState(val isRooted: Boolean, val isBuildSuspicious: Boolean)

class DebugDetector(private val context: Context) {
    val debugState: Lazy<DebugState> = lazy {
        DebugState(
            isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
            isDebuggerConnected = Debug.isDebuggerConnected(),
            isWaitingForDebugger = Debug.waitingForDebugger(),
            isTraced = runCatching {
                File("/proc/self/status").readLines().first { it.startsWith("TracerPid:") }.substringAfter(':').trim() != "0"
            }.getOrDefault(false),
        )
    }
}

data class DebugState(
    val isDebuggable: Boolean,
    val isDebuggerConnected: Boolean,
    val isWaitingForDebugger: Boolean,
    val isTraced: Boolean,
)

class HookDetector {
    /** Whether a hooking framework is in the process: its classes load or its libraries are mapped. */
    fun isHooked(): Boolean =
        listOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS").any { ReflectionUtils.isClassAvailable(it) } ||
            runCatching {
                File("/proc/self/maps").useLines { lines -> lines.any { line -> listOf("frida", "xposed", "substrate").any { line.contains(it, true) } } }
            }.getOrDefault(false)
}
