package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoRegionsContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final GeoCountriesLoader this$0;

    public GeoRegionsContinuation(GeoCountriesLoader geoCountriesLoader, Continuation completion) {
        super(completion);
        this.this$0 = geoCountriesLoader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. loadRegions restores its inputs from L$0 and L$1, so the
        // null arguments passed here go unused.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.loadRegions(null, null, this);
    }
}
