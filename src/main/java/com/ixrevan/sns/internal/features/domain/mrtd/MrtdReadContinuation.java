package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.domain.geo.GeoResultsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class MrtdReadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MrtdReadSource this$0;

    public MrtdReadContinuation(MrtdReadSource mrtdReadSource, Continuation completion) {
        super(completion);
        this.this$0 = mrtdReadSource;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume, so read reuses this frame and ignores its null arguments.
        this.label = this.label | Integer.MIN_VALUE;
        Object value = this.this$0.read(null, null, null, null, this);
        // Return the suspension marker unwrapped. Only a completed value gets boxed.
        if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return GeoResultsKt.boxResult(value);
    }
}
