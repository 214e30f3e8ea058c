package com.ixrevan.sns.internal.features.domain.mrtd;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MrtdListContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public List L$2;
    public Collection L$3;
    public Iterator L$4;
    public boolean Z$0;
    public int label;
    public Object result;
    public final NfcMrtdReader this$0;

    public MrtdListContinuation(NfcMrtdReader nfcMrtdReader, Continuation completion) {
        super(completion);
        this.this$0 = nfcMrtdReader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. processDocuments keeps its loop position in L$3 and L$4, so
        // it continues iterating rather than restarting.
        this.label = this.label | Integer.MIN_VALUE;
        // The suspension marker and a finished value (a Result, which Java sees unboxed) pass through.
        return this.this$0.processDocuments(null, null, null, this);
    }
}
