/*
 * Resumes GeoSuspendLoader.load after a suspension. invokeSuspend stores the delivered result,
 * flags the frame as resumed and calls load again, then wraps a finished value with boxResult.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class GeoSuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final GeoSuspendLoader loader;

    public GeoSuspendContinuation(GeoSuspendLoader geoSuspendLoader, Continuation completion) {
        super(completion);
        this.loader = geoSuspendLoader;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume, so load reuses this frame and its label rather than
        // starting fresh.
        this.label = this.label | Integer.MIN_VALUE;
        Object value = this.loader.load(this);
        // The suspension marker goes back unchanged so the caller keeps waiting.
        if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return GeoResultsKt.boxResult(value);
    }
}
