/*
 * Suspension state for LocationCollector.emit: when resumed, it records the result, sets the top
 * bit of label and calls emit again with a null value and itself.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final LocationCollector collector;

    public EmitContinuation(LocationCollector locationCollector, Continuation continuation) {
        super(continuation);
        this.collector = locationCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
