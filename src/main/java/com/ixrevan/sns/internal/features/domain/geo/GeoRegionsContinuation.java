package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoRegionsContinuation extends ContinuationImpl {
    public Object country;
    public Object locale;
    public int label;
    public Object result;
    public final GeoCountriesLoader loader;

    public GeoRegionsContinuation(GeoCountriesLoader geoCountriesLoader, Continuation completion) {
        super(completion);
        this.loader = geoCountriesLoader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume. loadRegions restores its inputs from country and locale, so the
        // null arguments passed here go unused.
        this.label = this.label | Integer.MIN_VALUE;
        return this.loader.loadRegions(null, null, this);
    }
}
