/*
 * Finds a view by viewId under the root the provider returns, and caches it until clear is called.
 * A null root or a missing id gives null, which is not kept, so later reads search again. Calling
 * clear drops a found view, so the next read searches the current root.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ViewIdDelegate implements ReadOnlyProperty<Object, View>, Clearable {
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
    public View getValue(Object thisRef, KProperty<?> property) {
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
