package com.ixrevan.sns.internal.fingerprint

import android.content.Context
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SignalKeys
import com.ixrevan.sns.internal.fingerprint.infoproviders.DeviceInfoProvider
import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Computes the device fingerprint: each signal of the device's signal source under its snake-case key. */
class Fingerprinter(private val deviceInfoProvider: DeviceInfoProvider) {
    fun getFingerprint(): Map<String, Any?> = deviceInfoProvider.signalSource.value.signals.entries
        .associate { (name, signal) -> SignalKeys.toSnakeCase(name) to signal.value }
}

/** Makes the SDK's fingerprinter for a context. */
object FingerprintCollector {
    @JvmStatic
    fun provide(context: Context): Fingerprinter = Fingerprinter(DeviceInfoProvider(context))
}

fun interface FingerprintResultListener {
    fun onResult(fingerprint: Map<String, Any?>)
}

fun interface FingerprintErrorListener {
    fun onError(error: Throwable)
}

/** Resumes the waiting collector once: with the fingerprint, or with an empty one if computing it failed. */
class FingerprintListener(private val continuation: Continuation<Map<String, Any?>>) :
    FingerprintResultListener, FingerprintErrorListener {
    override fun onResult(fingerprint: Map<String, Any?>) = continuation.resume(fingerprint)

    override fun onError(error: Throwable) {
        LoggerRegistry.e("Fingerprinter", "Fingerprint failed", error)
        continuation.resume(emptyMap())
    }
}

/** Computes the fingerprint and hands it, or the error, to its listener. */
class FingerprintTask(
    private val fingerprinter: Fingerprinter,
    private val onResult: FingerprintResultListener,
    private val onError: FingerprintErrorListener,
) : Runnable {
    override fun run() {
        val fingerprint = try {
            fingerprinter.getFingerprint()
        } catch (e: Exception) {
            return onError.onError(e)
        }
        onResult.onResult(fingerprint)
    }
}
