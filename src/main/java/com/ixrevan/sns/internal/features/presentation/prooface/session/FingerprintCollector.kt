/*
 * Builds a flat map of device signals, or returns null when the fingerprint feature flag is off.
 * The callback-based FingerprintTask is bridged into a suspend call, and its result is copied into
 * a mutable map. Root checks from three detectors held by the repository, virtual camera directory
 * scans with Xposed traces, and an emulator flag are then merged in, with each group passed
 * through normalizeMap first. Because putAll replaces existing keys, a later group wins over an
 * earlier one when they share a key.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sentry.android.SentryRootCheckResult
import com.ixrevan.sns.internal.core.common.normalizeMap
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepositoryImpl
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.fingerprint.FingerprintListener
import com.ixrevan.sns.internal.fingerprint.FingerprintTask
import com.ixrevan.sns.internal.fingerprint.Fingerprinter
import com.ixrevan.sns.internal.fingerprint.tools.threading.runSafely
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.internal.util.camera.VirtualCameraDetector
import com.ixrevan.sns.internal.util.camera.XposedVirtualCameraDirectory
import com.ixrevan.sns.internal.util.root.RootCheckResult
import com.ixrevan.sns.internal.util.root.RootDetectionConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FingerprintCollector(
    private val fingerprinter: Fingerprinter,
    private val repository: CommonRepository,
    private val cameraDirectory: VirtualCameraDetector,
) {
    suspend fun collectFingerprint(): Map<String, Any?>? {
        if (!FeatureFlags.FINGERPRINT.isEnabled()) {
            LoggerRegistry.d("Fingerprinter", "Fingerprint is disabled")
            return null
        }
        LoggerRegistry.d("Fingerprinter", "Fingerprint is enabled, collecting...")
        // Suspends until the listener resumes the continuation with the collected map.
        val fingerprint = suspendCoroutine<Map<String, Any?>> { continuation ->
            val listener = FingerprintListener(continuation)
            // An empty fingerprint is reported when the task could not be run.
            if (runSafely(FingerprintTask(fingerprinter, listener, listener)).exceptionOrNull() != null) {
                continuation.resume(emptyMap())
            }
        }
        val map = fingerprint.toMutableMap()

        // The repository must be a CommonRepositoryImpl whose check holds a SentryRootCheckResult;
        // any other type, or a null value, makes the cast throw. Values are read as they stand at
        // this moment.
        val sentryChecks =
            (repository as CommonRepositoryImpl).sentryRootCheck.checks.value as SentryRootCheckResult
        map.putAll(
            normalizeMap(
                mapOf(
                    "root_sentry_checkTestKeys" to sentryChecks.checkTestKeys,
                    "root_sentry_checkRootFiles" to sentryChecks.checkRootFiles,
                    "root_sentry_checkSUExist" to sentryChecks.checkSUExist,
                    "root_sentry_checkRootPackages" to sentryChecks.checkRootPackages,
                )
            )
        )

        val sentryRootCheckItemMap =
            ((repository as CommonRepositoryImpl).rootDetection.result.value as RootDetectionConfig).asMap()
        map.putAll(normalizeMap(sentryRootCheckItemMap))

        val rootCheck = (repository as CommonRepositoryImpl).rootCheck.result.value as RootCheckResult
        // sns_root_isRooted is true when either binary check is true.
        map.putAll(
            normalizeMap(
                mapOf(
                    "sns_root_checkForBinary" to rootCheck.checkForBinary,
                    "sns_root_checkForMagiskBinary" to rootCheck.checkForMagiskBinary,
                    "sns_root_isRooted" to (rootCheck.checkForBinary || rootCheck.checkForMagiskBinary),
                )
            )
        )

        // The results from both directories are joined; in associate, a later duplicate key
        // replaces an earlier one.
        val listOf = cameraDirectory.scan(XposedVirtualCameraDirectory.INTERNAL) +
            cameraDirectory.scan(XposedVirtualCameraDirectory.EXTERNAL)
        val string = cameraDirectory.xposedChecker.traces.joinToString(", ")
        map.putAll(normalizeMap(listOf.associate { it.toPair() } + ("xposed_traces" to string)))

        // Added last and without normalizeMap, as the string form of the result.
        map["is_emulator"] = (repository as CommonRepositoryImpl).emulatorDetector.isEmulator().toString()
        LoggerRegistry.d("Fingerprinter", "Fingerprint size: " + map.size)
        return map
    }
}
