/*
 * Keeps the local state of ScreenPresenter's suspending resume across suspensions: the presenter,
 * intro params and instructions resolver it was holding. On resumption it re-enters resume with
 * itself.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.data.model.common.IntroParams;
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScreenContinuation extends ContinuationImpl {
    /**
     * These three fields hold the function's locals while it is suspended. The re-entered call
     * reads them back instead of taking new arguments.
     */
    public ScreenPresenter savedPresenter;
    public IntroParams instructionData;
    public InstructionsResolver resolver;
    public Object result;
    public int label;
    public final ScreenPresenter owner;

    public ScreenContinuation(ScreenPresenter screenPresenter, Continuation continuation) {
        super(continuation);
        this.owner = screenPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // resume is static and takes the presenter explicitly, so owner must be the presenter that
        // started the call.
        return ScreenPresenter.resume(this.owner, this);
    }
}
