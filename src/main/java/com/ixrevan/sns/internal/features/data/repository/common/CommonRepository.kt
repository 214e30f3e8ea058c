/*
 * Gathers the device checks the session reports: root, debugging, hooking frameworks and
 * emulators. CommonRepositoryImpl builds each checker once from the Context and hands them to the
 * wrappers that the interface exposes. Root and debug results are Lazy, so their work runs on the
 * first read of value and the answer is then reused, while isHooked and isEmulator run their
 * checks again on every call. RootedDeviceDetector merges two checkers' results into one
 * RootedDeviceState.
 */
package com.ixrevan.sns.internal.features.data.repository.common

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug
import com.ixrevan.sentry.android.SentryRootCheck
import com.ixrevan.sns.internal.core.common.ReflectionUtils
import com.ixrevan.sns.internal.util.root.RootCheckResult
import com.ixrevan.sns.internal.util.root.RootChecker
import com.ixrevan.sns.internal.util.root.RootDetectionConfig
import com.ixrevan.sns.internal.util.root.RootDetector
import java.io.File

/** The device's security state that the session reports. */
interface CommonRepository {
    val sensitive: SensitiveData
    val debugDetector: DebugDetector
    val hookDetector: HookDetector
    val rootedDeviceDetector: RootedDeviceDetector
}

class CommonRepositoryImpl(context: Context) : CommonRepository {
    /** The device checks, each run once, on first read: RootBeer-style, su / magisk paths, the crash reporter's. */
    val rootDetection = RootDetector(context)
    val rootCheck = RootChecker()
    val sentryRootCheck = SentryRootCheck(context)
    /**
     * Kept only on the implementation, so code that holds a CommonRepository cannot reach it.
     */
    val emulatorDetector = EmulatorDetector()

    override val sensitive = SensitiveData(rootDetection)
    override val debugDetector = DebugDetector(context)
    override val hookDetector = HookDetector()
    override val rootedDeviceDetector = RootedDeviceDetector(rootCheck, sentryRootCheck)
}

/** The RootBeer-style root checks' result. */
class SensitiveData(rootDetector: RootDetector) {
    /**
     * The cast is unchecked, so a value that is not a RootDetectionConfig fails with
     * ClassCastException only where it is used as one.
     */
    @Suppress("UNCHECKED_CAST")
    val rootDetectionConfig = rootDetector.result as Lazy<RootDetectionConfig>
}

/** The su/magisk and build checks' result. */
class RootedDeviceDetector(rootChecker: RootChecker, sentryRootCheck: SentryRootCheck) {
    val state: Lazy<RootedDeviceState> = lazy {
        // Reading value runs the su and magisk check on first use; the cast throws
        // ClassCastException if that result is of another type.
        val paths = rootChecker.result.value as RootCheckResult
        // Either binary check makes isRooted true, e.g. no su but a magisk binary gives true;
        // isBuildSuspicious comes only from the crash reporter's test-keys check.
        RootedDeviceState(paths.checkForBinary || paths.checkForMagiskBinary, sentryRootCheck.checks.value.checkTestKeys)
    }
}

data class RootedDeviceState(val isRooted: Boolean, val isBuildSuspicious: Boolean)

class DebugDetector(private val context: Context) {
    val debugState: Lazy<DebugState> = lazy {
        DebugState(
            isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
            isDebuggerConnected = Debug.isDebuggerConnected(),
            isWaitingForDebugger = Debug.waitingForDebugger(),
            isTraced = runCatching {
                // A line "TracerPid:\t1234" gives "1234" after the colon and trim, which is not
                // "0", so the process counts as traced; an unreadable file or a missing line makes
                // first or readLines throw, which becomes false.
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
                // Read only when neither class loads; useLines closes the file, and the match
                // ignores case, so a mapped "libFrida-gadget.so" counts; a failed read gives
                // false.
                File("/proc/self/maps").useLines { lines -> lines.any { line -> listOf("frida", "xposed", "substrate").any { line.contains(it, true) } } }
            }.getOrDefault(false)
}

/** Tells an emulator by the build's names. */
class EmulatorDetector {
    /**
     * Any one test is enough, e.g. MODEL "Android SDK built for x86" gives true; HARDWARE must
     * match exactly.
     */
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
}
