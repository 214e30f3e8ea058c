/*
 * Wraps an upstream flow so that collecting it sends each upstream value to an
 * ExitConfirmationStateCollector built around the downstream collector.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow of exit confirmation dialog states derived from the saved visibility flag.
 */
public final class MrtdEventFlow implements Flow {

    public final Flow upstream;

    public MrtdEventFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new ExitConfirmationStateCollector(collector), continuation);
        // Follows the coroutine convention: pass the suspension marker back when the upstream
        // suspended, otherwise report completion with Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
