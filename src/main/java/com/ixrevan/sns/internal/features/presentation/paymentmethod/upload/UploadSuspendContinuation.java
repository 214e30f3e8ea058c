package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.internal.features.domain.documents.DocumentEvent;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the resumed result for DocUploadViewModel.processDocument and re-enters it with this
 * continuation and a null event.
 */
public final class UploadSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final DocUploadViewModel this$0;

    public UploadSuspendContinuation(DocUploadViewModel docUploadViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = docUploadViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.processDocument((DocumentEvent) null, (Continuation) this);
    }
}
