package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionResponse;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdDocumentContinuation extends ContinuationImpl {
    public Document document;
    public String idDocType;
    public String country;
    public String imageId;
    public MrtdSessionResponse sessionResponse;
    public boolean isOptional;
    public int label;
    public Object result;
    public final NfcMrtdReader reader;

    public MrtdDocumentContinuation(NfcMrtdReader nfcMrtdReader, Continuation completion) {
        super(completion);
        this.reader = nfcMrtdReader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. processDocument restores the document, three strings,
        // session response and flag from document to sessionResponse and isOptional, so the arguments here are
        // placeholders.
        this.label = this.label | Integer.MIN_VALUE;
        return this.reader.processDocument(null, null, null, null, false, null, this);
    }
}
