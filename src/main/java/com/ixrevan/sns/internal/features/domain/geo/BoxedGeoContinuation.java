package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.Result;

import unnamed.BaseContinuation;
import unnamed.CoroutineIntrinsics;

public final class BoxedGeoContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final GeoRegionsLoader this$0;

    public BoxedGeoContinuation(GeoRegionsLoader geoRegionsLoader, BaseContinuation completion) {
        super(completion);
        this.this$0 = geoRegionsLoader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so load reuses it.
        this.label = this.label | Integer.MIN_VALUE;
        Object value = this.this$0.load(null, this);
        // The suspension marker must pass through unchanged. Only a completed value is wrapped
        // with Result.box_impl.
        if (value == CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return Result.box_impl(value);
    }
}
