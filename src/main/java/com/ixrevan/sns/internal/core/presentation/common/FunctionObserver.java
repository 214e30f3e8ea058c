package com.ixrevan.sns.internal.core.presentation.common;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import unnamed.le1;
import unnamed.ol0;
import unnamed.ot0;

/**
 * Wraps a Function1 as an observer. Two wrappers of the same function compare equal.
 */
public final class FunctionObserver implements le1, ol0 {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects that are both le1 and ol0 can be equal. hashCode follows the wrapped
        // function, consistent with this.
        if ((obj instanceof le1) && (obj instanceof ol0)) {
            return ot0.a(getFunctionDelegate(), ((ol0) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
