package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import androidx.lifecycle.u;

import com.ixrevan.sns.internal.core.presentation.android.PropertyReferences;
import com.ixrevan.sns.internal.core.presentation.common.StateHolder;
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.LaunchScope;
import unnamed.PropertyRef;
import unnamed.SharingStart;
import unnamed.StateStream;
import unnamed.StreamOperators;

/**
 * The exit confirmation visibility lives under one saved-state key. The property and the flow both
 * use that key string, so a write through one reaches the other.
 */
public final class MrtdExitConfirmationState implements StateHolder {

    /**
     * Holds a single entry. The dialog reads index 0 when it clears the flag.
     */
    public static final PropertyRef[] delegatedProperties = {PropertyReferences.create(MrtdExitConfirmationState.class, "isShowing", "isShowing()Z", 0)};

    public final Function0<Unit> onConfirm;

    public final Function0<Unit> onCancel;
    public final SavedStateProperty isShowingProperty;

    public final StateStream state;

    public MrtdExitConfirmationState(LaunchScope coroutineScope, u savedStateHandle, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        Boolean bool = Boolean.FALSE;
        // Defaults to false, so the dialog counts as hidden until the flag is stored as true.
        this.isShowingProperty = new SavedStateProperty(savedStateHandle, "STATE_IS_SHOWING_EXIT_CONFIRMATION", bool, false);
        // Until the flow emits, the state is ExitConfirmationHidden. Sharing runs in
        // coroutineScope with the default start policy.
        this.state = StreamOperators.shareAsState(new MrtdEventFlow(savedStateHandle.b(bool, "STATE_IS_SHOWING_EXIT_CONFIRMATION")), coroutineScope, SharingStart.Companion.DEFAULT, ExitConfirmationHidden.INSTANCE);
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.StateHolder
    public final StateStream getState() {
        return this.state;
    }
}
