package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.BasicMrtdDocument;
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionResponse;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdConfigContinuation extends ContinuationImpl {
    public MrtdSessionResponse sessionResponse;
    public BasicMrtdDocument basicDocument;
    public int label;
    public Object result;
    public final NfcMrtdReader reader;

    public MrtdConfigContinuation(NfcMrtdReader nfcMrtdReader, Continuation completion) {
        super(completion);
        this.reader = nfcMrtdReader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. fetchDocument restores the session response and document
        // from sessionResponse and basicDocument, so null and false are placeholders.
        this.label = this.label | Integer.MIN_VALUE;
        return this.reader.fetchDocument(null, null, false, this);
    }
}
