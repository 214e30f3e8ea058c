/*
 * Zero-argument function that resolves the Lazy owner and returns its ViewModelStore. The owner is
 * read only when the function is invoked.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy lazyOwner;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazyOwner = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Casts the lazy value to ViewModelStoreOwner, so any other value throws
        // ClassCastException.
        return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
    }
}
