/*
 * Defers one hardware reading behind a Kotlin Function0; invoke hands the stored source to
 * whichever static FingerprintSignalSource accessor the constructor's selector byte names, and the
 * supplier itself keeps no result between calls.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import kotlin.jvm.functions.Function0;

public final class SignalGroupFourSupplier implements Function0 {
    public final byte selector;
    public final FingerprintSignalSource source;

    public SignalGroupFourSupplier(FingerprintSignalSource fingerprintSignalSource, byte selector) {
        this.selector = selector;
        this.source = fingerprintSignalSource;
    }

    @Override
    public final Object invoke() {
        // The selector picks which of the grouped signals is computed.
        switch (selector) {
            case 0:
                return FingerprintSignalSource.totalRam(source);
            case 1:
                return FingerprintSignalSource.coresCount(source);
            // Selectors outside 0 and 1, for instance 2 or 5, all yield the ABI type.
            default:
                return FingerprintSignalSource.abiType(source);
        }
    }
}
