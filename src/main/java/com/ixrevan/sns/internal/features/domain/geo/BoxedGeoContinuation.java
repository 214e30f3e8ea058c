/*
 * Resumes a suspended GeoRegionsLoader.load call. The coroutine machinery hands the outcome to
 * invokeSuspend, which stores it and calls load again with this same frame, so load continues from
 * the step saved in label.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class BoxedGeoContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final GeoRegionsLoader loader;

    public BoxedGeoContinuation(GeoRegionsLoader geoRegionsLoader, Continuation completion) {
        super(completion);
        this.loader = geoRegionsLoader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks this call as a resume, so load reuses this frame and its label
        // instead of starting over.
        this.label = this.label | Integer.MIN_VALUE;
        Object value = this.loader.load(null, this);
        // The suspension marker must pass through unchanged. Only a completed value is wrapped
        // with boxResult.
        if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return GeoResultsKt.boxResult(value);
    }
}
