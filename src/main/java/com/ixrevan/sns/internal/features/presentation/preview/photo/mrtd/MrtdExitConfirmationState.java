/*
 * Holds the exit confirmation's confirm and cancel callbacks and a boolean kept in the
 * SavedStateHandle under STATE_IS_SHOWING_EXIT_CONFIRMATION, and exposes that flag as LiveData of
 * dialog states. The property and the LiveData use the same handle and key, so a value written
 * through the property reaches the LiveData.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.ixrevan.sns.internal.core.presentation.common.StateHolder;
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

public final class MrtdExitConfirmationState implements StateHolder {

    /**
     * Reflection descriptor of the isShowing property; the "()Z" signature marks a getter that
     * returns a boolean.
     */
    public static final KProperty[] delegatedProperties = {new MutablePropertyReference1Impl(MrtdExitConfirmationState.class, "isShowing", "isShowing()Z", 0)};

    public final Function0<Unit> onConfirm;

    public final Function0<Unit> onCancel;
    public final SavedStateProperty isShowingProperty;

    public final LiveData state;

    public MrtdExitConfirmationState(CoroutineScope coroutineScope, SavedStateHandle savedStateHandle, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        Boolean bool = Boolean.FALSE;
        // The default of false means a fresh handle reads as not showing; this key string must
        // match the one passed to getLiveData below.
        this.isShowingProperty = new SavedStateProperty(savedStateHandle, "STATE_IS_SHOWING_EXIT_CONFIRMATION", bool, false);
        // Until the flow emits, the state is ExitConfirmationHidden. The flow is collected in
        // coroutineScope.
        this.state = MrtdReadViewModelKt.toLiveData(new MrtdEventFlow(MrtdReadViewModelKt.toFlow(savedStateHandle.getLiveData("STATE_IS_SHOWING_EXIT_CONFIRMATION", bool))), coroutineScope, ExitConfirmationHidden.INSTANCE);
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.StateHolder
    public final LiveData getState() {
        return this.state;
    }
}
