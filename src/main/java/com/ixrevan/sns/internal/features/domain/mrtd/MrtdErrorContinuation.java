package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.MRTDError;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdErrorContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public MRTDError L$2;
    public int label;
    public Object result;
    public final MrtdErrorSource this$0;

    public MrtdErrorContinuation(MrtdErrorSource mrtdErrorSource, Continuation completion) {
        super(completion);
        this.this$0 = mrtdErrorSource;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. toError restores its state from L$0 to L$2, so the null
        // arguments are not used.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.toError(null, null, this);
    }
}
