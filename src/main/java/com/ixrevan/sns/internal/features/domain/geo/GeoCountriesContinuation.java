package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoCountriesContinuation extends ContinuationImpl {
    public Object locale;
    public int label;
    public Object result;
    public final GeoCountriesLoader loader;

    public GeoCountriesContinuation(GeoCountriesLoader geoCountriesLoader, Continuation completion) {
        super(completion);
        this.loader = geoCountriesLoader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so loadCountries reuses it and its saved locale.
        // The null argument is then not used.
        this.label = this.label | Integer.MIN_VALUE;
        return this.loader.loadCountries(null, this);
    }
}
