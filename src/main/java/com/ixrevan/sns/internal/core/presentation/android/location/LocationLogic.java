package com.ixrevan.sns.internal.core.presentation.android.location;

import com.ixrevan.sns.internal.features.domain.utils.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.ResultCallback;

/**
 * The logic behind [LocationAcquisitionFragment]: publishes an [AcquireLocation] while a fix is
 * wanted and hands the first result back to whoever asked.
 */
public final class LocationLogic {
    public final long freshness;
    public final Logger logger;
    public final MutableStateFlow request;
    public final StateFlow stateFlow;
    public ResultCallback callback;

    /** [freshness]: the oldest last fix that is taken as it is, a duration in its raw encoding. */
    public LocationLogic(long freshness, Logger logger) {
        this.freshness = freshness;
        this.logger = logger;
        this.request = StateFlowKt.MutableStateFlow(null);
        this.stateFlow = FlowKt.asStateFlow(request);
    }

    public final void log(String text) {
        Logger.log(logger, "LocationLogic " + text);
    }

    /**
     * Suspends until the view has a [LocationResult]. The request is cleared with the first result,
     * so the location listeners are removed.
     */
    public final Object resume(Continuation continuation) {
        CancellableContinuationImpl waiter = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        waiter.initCancellability();
        callback = result -> {
            callback = null;
            request.setValue(null);
            waiter.resumeWith(result);
            return Unit.INSTANCE;
        };
        request.setValue(new AcquireLocation(freshness));
        return waiter.getResult();
    }
}
