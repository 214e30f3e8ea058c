package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionResponse;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdDocumentContinuation extends ContinuationImpl {
    public Document L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public MrtdSessionResponse L$4;
    public boolean Z$0;
    public int label;
    public Object result;
    public final NfcMrtdReader this$0;

    public MrtdDocumentContinuation(NfcMrtdReader nfcMrtdReader, Continuation completion) {
        super(completion);
        this.this$0 = nfcMrtdReader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. processDocument restores the document, three strings,
        // session response and flag from L$0 to L$4 and Z$0, so the arguments here are
        // placeholders.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.processDocument(null, null, null, null, false, null, this);
    }
}
