/*
 * Flow of UI states produced by collecting a VerificationHost. Every value passes through an
 * EmptyStateFilter that wraps the downstream collector before it is emitted.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.core.presentation.base.UiState;
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScreenFlow implements Flow<UiState> {

    public final VerificationHost source;

    public ScreenFlow(VerificationHost source) {
        this.source = source;
    }

    @Override
    public Object collect(FlowCollector<? super UiState> emitter, Continuation<? super Unit> continuation) {
        Object result = this.source.collect(new EmptyStateFilter((FlowCollector<UiState>) emitter), continuation);
        // The suspension marker is passed through unchanged so the caller suspends. Any other
        // completion is reported as Unit, whatever source.collect returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
