/*
 * Screen state wrapping the current back-stack list. Equality and hashing follow the list's
 * contents, so two states with equal stacks compare equal.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ViewState extends BaseViewState implements ScreenState {

    public final List screenStack;

    public ViewState(List list) {
        this.screenStack = list;
    }

    public List getScreenStack() {
        return this.screenStack;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ViewState) && Intrinsics.areEqual(this.screenStack, ((ViewState) obj).screenStack);
    }

    public int hashCode() {
        // Uses the list's own content hash, so screenStack must be non-null.
        return this.screenStack.hashCode();
    }

    public String toString() {
        return "ViewState(screenStack=" + this.screenStack + ')';
    }
}
