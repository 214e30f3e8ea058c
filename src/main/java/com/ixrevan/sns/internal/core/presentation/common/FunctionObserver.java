/*
 * Adapts a Kotlin one-argument function to a LiveData Observer and hands each changed value to
 * that function. Equality and hashCode follow the wrapped function, so two wrappers around the
 * same function compare equal.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects that are both an Observer and a FunctionAdapter can be equal. hashCode follows the wrapped
        // function, consistent with this.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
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
        // The value, which may be null, is passed on unchanged, and the function's return value is
        // dropped.
        this.function.invoke(obj);
    }
}
