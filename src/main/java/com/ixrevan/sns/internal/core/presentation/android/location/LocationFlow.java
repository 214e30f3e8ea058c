/*
 * Flow that forwards collection to a lifecycle StateFlow and wraps the downstream collector in a
 * LocationCollector; the combine in LocationAcquisitionFragment reads the values it yields as
 * Boolean.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class LocationFlow implements Flow {

    public final Flow source;

    public LocationFlow(StateFlow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.source.collect(new LocationCollector(flowCollector), continuation);
        // The suspended marker is passed through so that the caller suspends; otherwise completion
        // is reported as Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
