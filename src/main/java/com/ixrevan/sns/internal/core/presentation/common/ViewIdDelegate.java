package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;

import kotlin.jvm.functions.Function0;

import unnamed.jx0;
import unnamed.kp1;

public final class ViewIdDelegate implements kp1, ClearableDelegate {
    public final int viewId;
    public final Function0 viewProvider;
    public View view;

    public ViewIdDelegate(int viewId, Function0 viewProvider) {
        this.viewId = viewId;
        this.viewProvider = viewProvider;
    }

    @Override
    public void clear() {
        this.view = null;
    }

    @Override
    public Object getValue(Object thisRef, jx0 property) {
        // A found view is cached until clear(). A null root or a missing id returns null and is
        // looked up again on the next access.
        View cached = this.view;
        if (cached != null) {
            return cached;
        }
        View rootView = (View) this.viewProvider.invoke();
        View found = rootView != null ? rootView.findViewById(this.viewId) : null;
        this.view = found;
        return found;
    }
}
