/*
 * Supplies one lazily created value through Kotlin's zero-argument Function0, picking the source
 * from a byte code fixed at construction. Each call to invoke forwards to the chosen type's static
 * createLazyValue and returns its result unchanged.
 */
package com.ixrevan.sentry;

import com.ixrevan.sns.core.SNSMobileSDK;
import com.ixrevan.sns.internal.features.data.model.common.ReviewAnswerType;
import com.ixrevan.sns.internal.features.data.model.common.remote.RemotePayload;
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteRecord;

import kotlin.jvm.functions.Function0;

public final class SupplierDispatch implements Function0 {
    /**
     * Codes 0 through 10 each pick one source. No range check is made, so any other value is still
     * accepted and goes to the fallback branch in invoke.
     */
    public final byte opIndex;

    public SupplierDispatch(byte opIndex) {
        this.opIndex = opIndex;
    }

    // opIndex selects which lazily created value this instance supplies.
    @Override
    public final Object invoke() {
        byte b = this.opIndex;
        if (b == 0) {
            return SentryRecord.createLazyValue();
        }
        if (b == 1) {
            return SentryEntry.createLazyValue();
        }
        if (b == 2) {
            return SNSMobileSDK.createLazyValue();
        }
        if (b == 3) {
            return com.ixrevan.sns.internal.core.domain.DomainEntity.createLazyValue();
        }
        if (b == 4) {
            return ReviewAnswerType.createLazyValue();
        }
        if (b == 5) {
            return RemotePayload.createLazyValue();
        }
        if (b == 6) {
            return com.ixrevan.sns.internal.features.data.model.common.remote.RemoteEntity.createLazyValue();
        }
        if (b == 7) {
            return com.ixrevan.sns.internal.features.data.model.common.remote.response.ResponseEntity.createLazyValue();
        }
        if (b == 8) {
            return RemoteRecord.createLazyValue();
        }
        if (b == 9) {
            return com.ixrevan.sns.internal.features.data.model.idfeature.IdFeatureModel.createLazyValue();
        }
        // Every code outside 0 to 10, negatives included, lands here and gets the info-provider
        // value; only exactly 10 reaches the fingerprint return below.
        if (b != 10) {
            return com.ixrevan.sns.internal.fingerprint.infoproviders.InfoProviderModel.createLazyValue();
        }
        return com.ixrevan.sns.internal.fingerprint.FingerprintModel.createLazyValue();
    }
}
