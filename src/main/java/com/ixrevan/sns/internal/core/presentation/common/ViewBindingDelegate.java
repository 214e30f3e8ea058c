/*
 * Creates a view binding on first read from the view the provider returns, and caches it until
 * clear is called. A null view gives null and leaves the cache empty, so the next read tries
 * again. Calling clear drops the cached binding, so a later read builds a new one from the current
 * view.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;

import kotlin.jvm.functions.Function0;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ViewBindingDelegate implements ReadOnlyProperty<Object, ViewBinding>, Clearable {
    public ViewBinding binding;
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

    @Override
    public ViewBinding getValue(Object thisRef, KProperty<?> property) {
        ViewBinding cached = this.binding;
        if (cached != null) {
            return cached;
        }
        View view = (View) this.viewProvider.invoke();
        ViewBinding created = view != null ? (ViewBinding) this.bindingFactory.invoke(view) : null;
        this.binding = created;
        return created;
    }
}
