/*
 * Suspension state for DocUploadViewModel.uploadDocs. Each resume stores the result, sets the sign
 * bit of stateFlags and re-enters uploadDocs with a null first argument and this object.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.internal.features.data.model.common.DocumentData;
import com.ixrevan.sns.internal.features.domain.documents.DocumentPages;
import com.ixrevan.sns.internal.features.domain.documents.DocumentUploader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadDocsContinuation extends ContinuationImpl {
    /**
     * docs, document and pages are neither read nor written in this class. They are fields that
     * uploadDocs can keep across a suspension.
     */
    public DocumentUploader docs;
    public DocumentData document;
    public DocumentPages pages;
    public Object result;
    public int stateFlags;
    public final DocUploadViewModel viewModel;

    public UploadDocsContinuation(DocUploadViewModel docUploadViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = docUploadViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.viewModel.uploadDocs(null, this);
    }
}
