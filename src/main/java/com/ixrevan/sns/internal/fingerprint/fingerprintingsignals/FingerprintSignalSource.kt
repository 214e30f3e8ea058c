/*
 * Collects the device fingerprint signals as lazy values in a LinkedHashMap, so iterating the map
 * gives the order they are listed in. Each lazy is given a group supplier built with this source
 * and an index from 0 to 2. The companion has one static reader per signal. Each reader takes the
 * source, but only the screen, RAM, ADB and developer-settings readers use its context. Values are
 * returned as Any?, so a number, text or boolean can be stored under the same map type.
 */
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
        @JvmStatic fun manufacturerName(source: FingerprintSignalSource): Any? = Build.MANUFACTURER
        @JvmStatic fun modelName(source: FingerprintSignalSource): Any? = Build.MODEL
        @JvmStatic fun hardwareName(source: FingerprintSignalSource): Any? = Build.HARDWARE
        @JvmStatic fun androidVersion(source: FingerprintSignalSource): Any? = Build.VERSION.RELEASE
        @JvmStatic fun sdkVersion(source: FingerprintSignalSource): Any? = Build.VERSION.SDK_INT
        // Null when the system property is not set.
        @JvmStatic fun kernelVersion(source: FingerprintSignalSource): Any? = System.getProperty("os.version")

        // For example, widthPixels 1080 and heightPixels 2400 give "1080x2400".
        @JvmStatic fun screenResolution(source: FingerprintSignalSource): Any? =
            source.context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }

        // A BCP 47 tag, for example "en-US".
        @JvmStatic fun defaultLanguage(source: FingerprintSignalSource): Any? = Locale.getDefault().toLanguageTag()
        @JvmStatic fun timeZone(source: FingerprintSignalSource): Any? = TimeZone.getDefault().id

        // getMemoryInfo fills the new MemoryInfo in place, and then totalMem is read from it in
        // bytes.
        @JvmStatic fun totalRam(source: FingerprintSignalSource): Any? = ActivityManager.MemoryInfo()
            .also { (source.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it) }.totalMem

        // Counts the processors available to the JVM.
        @JvmStatic fun coresCount(source: FingerprintSignalSource): Any? = Runtime.getRuntime().availableProcessors()
        // Joins the ABIs in the platform's order, for example "arm64-v8a,armeabi-v7a".
        @JvmStatic fun abiType(source: FingerprintSignalSource): Any? = Build.SUPPORTED_ABIS.joinToString(",")

        // A missing setting defaults to 0, and only 1 counts as enabled.
        @JvmStatic fun adbEnabled(source: FingerprintSignalSource): Any? =
            Settings.Global.getInt(source.context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

        @JvmStatic fun developmentSettingsEnabled(source: FingerprintSignalSource): Any? =
            Settings.Global.getInt(source.context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1

        @JvmStatic fun buildFingerprint(source: FingerprintSignalSource): Any? = Build.FINGERPRINT
    }
}
