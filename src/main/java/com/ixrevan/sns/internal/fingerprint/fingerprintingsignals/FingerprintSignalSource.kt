package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale
import java.util.TimeZone

/**
 * The device signals a fingerprint is made of: five groups of three (hardware, system, display and
 * locale, memory and processor, developer settings), each computed once, on first read.
 */
class FingerprintSignalSource(private val context: Context) {
    /** Each signal under its readable name, in group order. */
    val signals: Map<String, Lazy<Any?>> = linkedMapOf(
        "Manufacturer Name" to lazy(SignalGroupOneSupplier(this, 0)),
        "Model Name" to lazy(SignalGroupOneSupplier(this, 1)),
        "Hardware Name" to lazy(SignalGroupOneSupplier(this, 2)),
        "Android Version" to lazy(SignalGroupTwoSupplier(this, 0)),
        "Sdk Version" to lazy(SignalGroupTwoSupplier(this, 1)),
        "Kernel Version" to lazy(SignalGroupTwoSupplier(this, 2)),
        "Screen Resolution" to lazy(SignalGroupThreeSupplier(this, 0)),
        "Default Language" to lazy(SignalGroupThreeSupplier(this, 1)),
        "Time Zone" to lazy(SignalGroupThreeSupplier(this, 2)),
        "Total Ram" to lazy(SignalGroupFourSupplier(this, 0)),
        "Cores Count" to lazy(SignalGroupFourSupplier(this, 1)),
        "Abi Type" to lazy(SignalGroupFourSupplier(this, 2)),
        "Adb Enabled" to lazy(SignalGroupFiveSupplier(this, 0)),
        "Development Settings Enabled" to lazy(SignalGroupFiveSupplier(this, 1)),
        "Build Fingerprint" to lazy(SignalGroupFiveSupplier(this, 2)),
    )

    companion object {
        @JvmStatic fun groupOneFirstSignal(source: FingerprintSignalSource): Any? = Build.MANUFACTURER
        @JvmStatic fun groupOneSecondSignal(source: FingerprintSignalSource): Any? = Build.MODEL
        @JvmStatic fun groupOneThirdSignal(source: FingerprintSignalSource): Any? = Build.HARDWARE
        @JvmStatic fun groupTwoFirstSignal(source: FingerprintSignalSource): Any? = Build.VERSION.RELEASE
        @JvmStatic fun groupTwoSecondSignal(source: FingerprintSignalSource): Any? = Build.VERSION.SDK_INT
        @JvmStatic fun groupTwoThirdSignal(source: FingerprintSignalSource): Any? = System.getProperty("os.version")

        @JvmStatic fun groupThreeFirstSignal(source: FingerprintSignalSource): Any? =
            source.context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }

        @JvmStatic fun groupThreeSecondSignal(source: FingerprintSignalSource): Any? = Locale.getDefault().toLanguageTag()
        @JvmStatic fun groupThreeThirdSignal(source: FingerprintSignalSource): Any? = TimeZone.getDefault().id

        @JvmStatic fun groupFourFirstSignal(source: FingerprintSignalSource): Any? = ActivityManager.MemoryInfo()
            .also { (source.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it) }.totalMem

        @JvmStatic fun groupFourSecondSignal(source: FingerprintSignalSource): Any? = Runtime.getRuntime().availableProcessors()
        @JvmStatic fun groupFourThirdSignal(source: FingerprintSignalSource): Any? = Build.SUPPORTED_ABIS.joinToString(",")

        @JvmStatic fun groupFiveFirstSignal(source: FingerprintSignalSource): Any? =
            Settings.Global.getInt(source.context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

        @JvmStatic fun groupFiveSecondSignal(source: FingerprintSignalSource): Any? =
            Settings.Global.getInt(source.context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1

        @JvmStatic fun groupFiveThirdSignal(source: FingerprintSignalSource): Any? = Build.FINGERPRINT
    }
}
