/*
 * Zero-argument function that returns, on every call, the ViewModelStoreOwnerHolder it was built
 * with. StoreOwnerProvider wraps it to cast that holder.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    public final ViewModelStoreOwnerHolder owner;

    public OwnerProvider(ViewModelStoreOwnerHolder viewModelStoreOwnerHolder) {
        super(0);
        this.owner = viewModelStoreOwnerHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.owner;
    }
}
