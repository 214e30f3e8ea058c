package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.MRTDError;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdErrorContinuation extends ContinuationImpl {
    public Object session;
    public String code;
    public MRTDError error;
    public int label;
    public Object result;
    public final MrtdErrorSource errorSource;

    public MrtdErrorContinuation(MrtdErrorSource mrtdErrorSource, Continuation completion) {
        super(completion);
        this.errorSource = mrtdErrorSource;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. toError restores its state from session to error, so the null
        // arguments are not used.
        this.label = this.label | Integer.MIN_VALUE;
        return this.errorSource.toError(null, null, this);
    }
}
