/*
 * Holds the saved state of EmptyStateFilter's suspending emit: the value it was resumed with, its
 * state-machine label and the filter to re-enter. Resuming stores the value, marks the label and
 * calls emit again.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EmptyStateFilter filter;

    public EmitContinuation(EmptyStateFilter emptyStateFilter, Continuation continuation) {
        super(continuation);
        this.filter = emptyStateFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // The null is not an emitted value; the re-entered emit reads its progress from this
        // continuation's result and label.
        return this.filter.emit(null, this);
    }
}
