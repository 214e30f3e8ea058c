/*
 * Shows a non-cancelable alert that asks the user to confirm leaving the MRTD scan, driven by a
 * lazily supplied MrtdExitConfirmationState. onCreateViewComponent subscribes to that state and
 * routes each value to handleState, which opens or dismisses the alert. Each of the two buttons
 * reports its click to analytics, clears the saved is-showing flag and then runs the state's
 * matching callback. onShown and onDismissed report showing and dismissal. The state supplier runs
 * once, on the first access of the lazy value.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Popup;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialog;
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MrtdExitConfirmationDialog extends BaseDialog {

    public final String logTag;

    /**
     * Built from the constructor's supplier, which is not invoked until getValue is first called,
     * in onCreateViewComponent or in a button click.
     */
    public final Lazy state;

    public MrtdExitConfirmationDialog(MrtdReadFragment mrtdReadFragment, Function0<MrtdExitConfirmationState> lazyState) {
        super(mrtdReadFragment);
        this.logTag = "MrtdExitConfirmation";
        this.state = LazyKt.lazy(lazyState);
    }

    /**
     * Shown goes to the base showDialog, because this class's own showDialog override throws.
     * Hidden dismisses only a dialog that exists and is showing; with no dialog it does nothing.
     * Any other state throws NoWhenBranchMatchedException.
     */
    public static final Unit handleState(MrtdExitConfirmationDialog mrtdExitConfirmationDialog, ExitConfirmationDialogState dialogState) {
        if (Intrinsics.areEqual(dialogState, ExitConfirmationShown.INSTANCE)) {
            mrtdExitConfirmationDialog.callSuperShowDialog();
        } else if (Intrinsics.areEqual(dialogState, ExitConfirmationHidden.INSTANCE)) {
            AlertDialog currentDialog = mrtdExitConfirmationDialog.dialog;
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    public static final void onConfirmClicked(MrtdExitConfirmationDialog mrtdExitConfirmationDialog, DialogInterface dialogInterface, int which) {
        // Tracks the confirm control, passing the fragment's current screen both as the screen and
        // as the fromScreen entry.
        mrtdExitConfirmationDialog.fragment.getAnalyticsDelegate().trackPopupControl(mrtdExitConfirmationDialog.fragment.getScreen(), mrtdExitConfirmationDialog.fragment.getIdDocSetType(), Control.ConfirmButton, Collections.singletonMap("fromScreen", mrtdExitConfirmationDialog.fragment.getScreen()), Popup.MrtdExitPopup);
        MrtdExitConfirmationState mrtdExitConfirmationState = (MrtdExitConfirmationState) mrtdExitConfirmationDialog.state.getValue();
        SavedStateProperty isShowing = mrtdExitConfirmationState.isShowingProperty;
        // Writing false under the property's key comes before the callback, so the saved flag
        // already reads hidden when onConfirm runs.
        isShowing.savedStateHandle.set(isShowing.key, Boolean.FALSE);
        mrtdExitConfirmationState.onConfirm.invoke();
    }

    public static final void onCancelClicked(MrtdExitConfirmationDialog mrtdExitConfirmationDialog, DialogInterface dialogInterface, int which) {
        mrtdExitConfirmationDialog.fragment.getAnalyticsDelegate().trackPopupControl(mrtdExitConfirmationDialog.fragment.getScreen(), mrtdExitConfirmationDialog.fragment.getIdDocSetType(), Control.CancelButton, Collections.singletonMap("fromScreen", mrtdExitConfirmationDialog.fragment.getScreen()), Popup.MrtdExitPopup);
        MrtdExitConfirmationState mrtdExitConfirmationState = (MrtdExitConfirmationState) mrtdExitConfirmationDialog.state.getValue();
        SavedStateProperty isShowing = mrtdExitConfirmationState.isShowingProperty;
        // Same order as confirm: the flag is cleared before onCancel runs; only the tracked
        // control and the callback differ.
        isShowing.savedStateHandle.set(isShowing.key, Boolean.FALSE);
        mrtdExitConfirmationState.onCancel.invoke();
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.BaseDialog
    public final String getLogTag() {
        return this.logTag;
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.BaseDialog
    public final void onCreateViewComponent() {
        // handleState receives each value from collectState; the cast assumes the holder's
        // LiveData carries ExitConfirmationDialogState values.
        collectState((MrtdExitConfirmationState) this.state.getValue(), state -> handleState(this, (ExitConfirmationDialogState) state));
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.BaseDialog
    public final void onDismissed() {
        // Reports the dismissal with the same screen, document set type and fromScreen map as the
        // other events.
        this.fragment.getAnalyticsDelegate().trackPopupDismissed(this.fragment.getScreen(), this.fragment.getIdDocSetType(), Collections.singletonMap("fromScreen", this.fragment.getScreen()), Popup.MrtdExitPopup);
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.BaseDialog
    public final void onShown() {
        this.fragment.getAnalyticsDelegate().trackPopupShown(this.fragment.getScreen(), this.fragment.getIdDocSetType(), Collections.singletonMap("fromScreen", this.fragment.getScreen()), Popup.MrtdExitPopup);
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.BaseDialog
    public final AlertDialog createDialog(DynamicStrings strings) {
        // The message and button labels come from dynamic strings by key. setCancelable(false)
        // blocks back presses and outside taps, so the alert closes only through its two buttons
        // or a Hidden state.
        return new SNSAlertDialogBuilder(this.fragment.requireActivity()).setMessage(strings.get("sns_mrtdscan_alert_aboutToExit")).setPositiveButton(strings.get("sns_alert_action_confirm"), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                MrtdExitConfirmationDialog.onConfirmClicked(MrtdExitConfirmationDialog.this, dialogInterface, which);
            }
        }).setNegativeButton(strings.get("sns_alert_action_cancel"), (dialogInterface, which) -> onCancelClicked(this, dialogInterface, which)).setCancelable(false).create();
    }

    // Always fails; handleState shows the dialog through the base implementation instead.
    @Override // com.ixrevan.sns.internal.core.presentation.common.BaseDialog
    public final void showDialog() {
        throw null;
    }

    /**
     * super.showDialog() can only be called from an instance method, so this bridge lets the
     * static handleState reach the base implementation.
     */
    private void callSuperShowDialog() {
        super.showDialog();
    }
}
