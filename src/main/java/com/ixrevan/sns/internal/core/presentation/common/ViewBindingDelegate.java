package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.jx0;
import unnamed.ki2;
import unnamed.kp1;

public final class ViewBindingDelegate implements kp1, ClearableDelegate {
    public ki2 binding;
    public final Function1 bindingFactory;
    public final Function0 viewProvider;

    public ViewBindingDelegate(Function1 bindingFactory, Function0 viewProvider) {
        this.bindingFactory = bindingFactory;
        this.viewProvider = viewProvider;
    }

    @Override
    public void clear() {
        this.binding = null;
    }

    /**
     * The binding is built once and cached. A null view gives null, which is not cached, so the
     * next access retries. clear() forces a rebuild.
     */
    @Override
    public Object getValue(Object thisRef, jx0 property) {
        ki2 cached = this.binding;
        if (cached != null) {
            return cached;
        }
        View view = (View) this.viewProvider.invoke();
        ki2 created = view != null ? (ki2) this.bindingFactory.invoke(view) : null;
        this.binding = created;
        return created;
    }
}
