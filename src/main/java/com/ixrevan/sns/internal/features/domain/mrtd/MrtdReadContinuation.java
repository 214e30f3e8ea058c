/*
 * Resumption frame for MrtdReadSource.read. After a suspension, invokeSuspend saves the delivered
 * result, marks the frame resumed and calls read again. It passes the suspension marker through
 * and wraps a finished value with boxResult from the geo package.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.domain.geo.GeoResultsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class MrtdReadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MrtdReadSource source;

    public MrtdReadContinuation(MrtdReadSource mrtdReadSource, Continuation completion) {
        super(completion);
        this.source = mrtdReadSource;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume, so read continues from label using this frame.
        this.label = this.label | Integer.MIN_VALUE;
        Object value = this.source.read(null, null, null, null, this);
        // Return the suspension marker unwrapped. Only a completed value gets boxed.
        if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return GeoResultsKt.boxResult(value);
    }
}
