package com.ixrevan.sns.internal.features.domain.mrtd;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdListContinuation extends ContinuationImpl {
    public Object document;
    public Object config;
    public List sessions;
    public Collection readDocuments;
    public Iterator sessionIterator;
    public boolean isNfcOptional;
    public int label;
    public Object result;
    public final NfcMrtdReader reader;

    public MrtdListContinuation(NfcMrtdReader nfcMrtdReader, Continuation completion) {
        super(completion);
        this.reader = nfcMrtdReader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. processDocuments keeps its loop position in readDocuments and sessionIterator, so
        // it continues iterating rather than restarting.
        this.label = this.label | Integer.MIN_VALUE;
        // The suspension marker and a finished value (a Result, which Java sees unboxed) pass through.
        return this.reader.processDocuments(null, null, null, this);
    }
}
