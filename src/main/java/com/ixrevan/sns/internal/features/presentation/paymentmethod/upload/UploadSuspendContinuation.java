/*
 * Suspension state for DocUploadViewModel.processDocument. On resume it records the result, sets
 * the sign bit of stateFlags and calls processDocument again with a null event and itself.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.internal.features.domain.documents.DocumentEvent;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final DocUploadViewModel viewModel;

    public UploadSuspendContinuation(DocUploadViewModel docUploadViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = docUploadViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        // The casts fix the parameter types for the null argument.
        return this.viewModel.processDocument((DocumentEvent) null, (Continuation) this);
    }
}
