/*
 * Saved state for InstructionResolver.resolveInstructions while it is suspended: the intro params
 * it holds, the resumed value and the label. On resumption it re-enters that function with itself.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.data.model.common.IntroParams;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public IntroParams instructionData;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders on re-entry. The function continues from the state
        // kept in this continuation.
        return InstructionResolver.resolveInstructions(null, null, null, this);
    }
}
