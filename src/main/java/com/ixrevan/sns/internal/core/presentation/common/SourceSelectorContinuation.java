package com.ixrevan.sns.internal.core.presentation.common;

import unnamed.bx;

/**
 * Holds the resumption state for StringsLoader.load, saving the result and the label between
 * calls.
 */
public final class SourceSelectorContinuation extends bx {
    public Object result;
    public int label;
    public String savedString;
    public final StringsLoader loader;

    public SourceSelectorContinuation(StringsLoader loader, bx completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the next load call as a resumption of this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, null, null, this);
    }
}
