/*
 * Suspension state for LocationLogic.resume: when resumed, it stores the result, sets the top bit
 * of label and calls resume again with itself.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationLogicContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final LocationLogic logic;

    public LocationLogicContinuation(LocationLogic locationLogic, ContinuationImpl continuation) {
        super(continuation);
        this.logic = locationLogic;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.logic.resume(this);
    }
}
