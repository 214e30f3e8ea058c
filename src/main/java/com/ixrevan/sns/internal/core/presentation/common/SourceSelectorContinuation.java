/*
 * Holds the suspended state of StringsLoader.load between suspensions in result, label and
 * savedString. invokeSuspend re-enters load with this object as its continuation.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceSelectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String savedString;
    public final StringsLoader loader;

    public SourceSelectorContinuation(StringsLoader loader, Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before load is called again; load gets null for its other
        // arguments and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, null, null, this);
    }
}
