package com.ixrevan.sns.internal.fingerprint;

import android.content.Context;

import com.ixrevan.sns.internal.util.root.RootDetector;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the value of a lazy holder that needs a context; the byte names the holder. Holder 1 is
 * RootDetector's result, the RootBeer-style checks.
 */
public final class ContextLazyFactory implements Function0 {
    public final Context context;
    public final byte holder;

    public ContextLazyFactory(Context context, byte holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return RootDetector.detectRoot(context);
    }
}
