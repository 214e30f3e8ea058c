package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.SuspendMarker;
import unnamed.ValueStream;

/**
 * Collects the VerificationHost and routes every value through an EmptyStateFilter before it
 * reaches the downstream emitter.
 */
public final class ScreenFlow implements ValueStream {

    public final VerificationHost source;

    public ScreenFlow(VerificationHost source) {
        this.source = source;
    }

    @Override
    public Object collect(Emitter emitter, Continuation continuation) {
        Object result = this.source.collect(new EmptyStateFilter(emitter), continuation);
        // The suspension marker must be passed through unchanged. Any other completion result
        // becomes Unit.
        return result == SuspendMarker.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
