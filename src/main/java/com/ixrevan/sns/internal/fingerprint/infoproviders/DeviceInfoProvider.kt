/*
 * Builds a FingerprintSignalSource over the provider's context on first use and keeps it
 * afterwards. provide constructs a source from a provider's context.
 */
package com.ixrevan.sns.internal.fingerprint.infoproviders

import android.content.Context
import com.ixrevan.sns.internal.core.presentation.common.FunctionDispatcher
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.FingerprintSignalSource

/** Holds the device's signal source, built on first use. */
class DeviceInfoProvider(val context: Context) {
    /**
     * lazy is synchronized by default, so even with several threads reading it, the source is
     * built only once.
     */
    @Suppress("UNCHECKED_CAST")
    val signalSource: Lazy<FingerprintSignalSource> = lazy(FunctionDispatcher(this, 7) as () -> FingerprintSignalSource)

    companion object {
        @JvmStatic
        fun provide(provider: DeviceInfoProvider): FingerprintSignalSource = FingerprintSignalSource(provider.context)
    }
}
