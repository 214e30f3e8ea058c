/*
 * Zero-argument function that calls its OwnerProvider and casts the result to ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

public final class StoreOwnerProvider extends Lambda implements Function0 {
    public final OwnerProvider provider;

    public StoreOwnerProvider(OwnerProvider ownerProvider) {
        super(0);
        this.provider = ownerProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Throws ClassCastException if the provided holder is not a ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
