package com.ixrevan.sns.internal.core.presentation.android.location;

import androidx.lifecycle.Lifecycle;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Turns the view's lifecycle states into the "active" flag of the location request: the view is
 * active from STARTED on.
 */
public final class LocationCollector implements FlowCollector {
    public final FlowCollector downstream;

    public LocationCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public final Object emit(Object state, Continuation continuation) {
        return downstream.emit(((Lifecycle.State) state).isAtLeast(Lifecycle.State.STARTED), continuation);
    }
}
