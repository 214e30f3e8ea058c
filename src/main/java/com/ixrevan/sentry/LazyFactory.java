package com.ixrevan.sentry;

import com.ixrevan.sns.internal.util.root.RootChecker;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the value of a lazy holder; the byte given to the constructor names the holder. Holder
 * 8 is RootChecker's result, the su / magisk path check.
 */
public final class LazyFactory implements Function0 {
    public final byte holder;

    public LazyFactory(byte holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return RootChecker.checkRoot();
    }
}
