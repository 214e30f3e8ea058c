package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.jvm.functions.Function0;

import com.ixrevan.sns.internal.features.domain.utils.Logger;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.ResultCallback;

/**
 * The logic behind [LocationServiceDialog].
 *
 * Resolves a pending request with whether the location service is enabled.
 * When the user opens the system location settings, the phase becomes AwaitingSettingsReturn.
 * On returning, the request is resolved with true if location is enabled;
 * otherwise the check is requested again.
 */
public final class LocationServiceController {

    public enum Phase { Idle, CheckRequested, AwaitingSettingsReturn }

    public final Function0 locationEnabledProvider;

    public final Logger logger;

    public final StateFlow phaseFlow;

    public final MutableStateFlow phase;

    public ResultCallback pendingResult;

    public LocationServiceController(Function0 locationEnabledProvider, Logger logger) {
        this.locationEnabledProvider = locationEnabledProvider;
        this.logger = logger;
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(LocationServiceController.Phase.Idle);
        this.phase = mutableStateFlow;
        this.phaseFlow = FlowKt.asStateFlow(mutableStateFlow);
    }

    public final void log(String text) {
        Logger.log(this.logger, "LocationServiceController " + text);
    }

    /**
     * Answers [callback] at once when location is on; else keeps it pending and asks the dialog to
     * check (CheckRequested).
     */
    public final void request(ResultCallback callback) {
        if ((Boolean) locationEnabledProvider.invoke()) {
            callback.deliver(Boolean.TRUE);
            return;
        }
        log("requested");
        this.pendingResult = callback;
        this.phase.setValue(Phase.CheckRequested);
    }

    public final void onSettingsReturn(boolean enabled) {
        // Only a return from settings that this controller started counts. A resume without a
        // pending request, or in any other phase, is ignored.
        if (this.pendingResult == null || this.phase.getValue() != LocationServiceController.Phase.AwaitingSettingsReturn) {
            return;
        }
        log("settings return: enabled=" + enabled);
        if (enabled) {
            resolve(true);
        } else {
            // Location is still disabled. CheckRequested makes the dialog check again and
            // reappear, and the request stays pending.
            this.phase.setValue(LocationServiceController.Phase.CheckRequested);
        }
    }

    public final void resolve(boolean enabled) {
        // Resolving twice is harmless, because the second call finds no pending callback.
        ResultCallback resultCallback = this.pendingResult;
        if (resultCallback == null) {
            return;
        }
        // The callback is cleared and the phase reset to Idle before delivery, so a callback that
        // starts a new request is not overwritten afterwards.
        this.pendingResult = null;
        this.phase.setValue(LocationServiceController.Phase.Idle);
        log("resolved: enabled=" + enabled);
        resultCallback.deliver(Boolean.valueOf(enabled));
    }
}
