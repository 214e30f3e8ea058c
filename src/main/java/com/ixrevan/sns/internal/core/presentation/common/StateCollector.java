/*
 * A two-argument suspend lambda that takes an emitted screen state and runs the given action with
 * it. create makes a fresh copy holding the state in value, and invoke builds such a copy and runs
 * it at once. invokeSuspend calls action only for a non-null state, then completes with Unit
 * without suspending.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import com.ixrevan.sns.core.presentation.base.ScreenState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final Function1 action;

    public StateCollector(Function1 action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateCollector stateCollector = new StateCollector(this.action, continuation);
        stateCollector.value = obj;
        return stateCollector;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // The cast to ScreenState makes any other kind of value fail with ClassCastException
        // before action can run.
        return ((StateCollector) create((ScreenState) state, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows when resumed with a failure result, so action does not run in that case.
        ResultKt.throwOnFailure(obj);
        ScreenState state = (ScreenState) this.value;
        if (state != null) {
            this.action.invoke(state);
        }
        return Unit.INSTANCE;
    }
}
