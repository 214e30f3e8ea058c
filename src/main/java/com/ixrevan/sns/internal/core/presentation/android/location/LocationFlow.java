package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineIntrinsics;
import unnamed.Flow;
import unnamed.FlowCollector;
import unnamed.StateFlow;

public final class LocationFlow implements Flow {

    public final Flow source;

    public LocationFlow(StateFlow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.source.collect(new LocationCollector(flowCollector), continuation);
        // Passes a suspension through to the caller. When collection finishes without suspending,
        // Unit is the completion value.
        return objCollect == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
