package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineMarkers;
import unnamed.StateStream;
import unnamed.ValueCollector;
import unnamed.ValueStream;

/**
 * Flow of exit confirmation dialog states derived from the saved visibility flag.
 */
public final class MrtdEventFlow implements ValueStream {

    public final ValueStream upstream;

    public MrtdEventFlow(StateStream upstream) {
        this.upstream = upstream;
    }

    @Override // unnamed.ValueStream
    public final Object collect(ValueCollector collector, Continuation continuation) {
        // Each upstream value passes through ExitConfirmationStateCollector, which hands the
        // mapped result to the given collector.
        Object collect = this.upstream.collect(new ExitConfirmationStateCollector(collector), continuation);
        // The suspension marker must be returned unchanged so the caller can resume later. A
        // collection that finishes without suspending returns Unit.
        return collect == CoroutineMarkers.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
