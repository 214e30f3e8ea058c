package com.ixrevan.sns.internal.fingerprint.infoproviders

import android.content.Context
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.FingerprintSignalSource

/** Holds the device's signal source, built on first use. */
class DeviceInfoProvider(val context: Context) {
    val signalSource: Lazy<FingerprintSignalSource> = lazy { provide(this) }

    companion object {
        @JvmStatic
        fun provide(provider: DeviceInfoProvider): FingerprintSignalSource = FingerprintSignalSource(provider.context)
    }
}
