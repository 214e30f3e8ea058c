/*
 * Resumption frame for MrtdSource.load. invokeSuspend records the delivered result and calls load
 * again with this frame, so it continues from its stored label.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MrtdSource source;

    public MrtdContinuation(MrtdSource mrtdSource, Continuation completion) {
        super(completion);
        this.source = mrtdSource;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks this call as a resume of the same frame.
        this.label = this.label | Integer.MIN_VALUE;
        return this.source.load(null, this);
    }
}
