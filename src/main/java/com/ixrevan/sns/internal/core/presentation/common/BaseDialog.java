package com.ixrevan.sns.internal.core.presentation.common;

import android.content.DialogInterface;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;

import unnamed.av;
import unnamed.tg;

/**
 * Keeps at most one dialog per component. The dialog is dismissed and released when the
 * component's view is destroyed.
 */
public abstract class BaseDialog extends ScreenComponent {
    public androidx.appcompat.app.b dialog;

    public BaseDialog(ScreenComponent screenComponent) {
        super(screenComponent.fragment, screenComponent);
    }

    /**
     * Any previous dialog is dismissed and the field cleared first, so two dialogs never stack. If
     * createDialog returns null, nothing is shown and the field stays null.
     */
    public static final Unit createAndShow(BaseDialog baseDialog, DynamicStrings strings) {
        androidx.appcompat.app.b currentDialog = baseDialog.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        baseDialog.dialog = null;
        androidx.appcompat.app.b createdDialog = baseDialog.createDialog(strings);
        if (createdDialog != null) {
            // Listeners are attached before the dialog is shown, so the first show is reported to
            // onShown.
            createdDialog.setOnShowListener(dialogInterface -> onDialogShow(baseDialog, dialogInterface));
            createdDialog.setOnDismissListener(dialogInterface -> onDialogDismiss(baseDialog, dialogInterface));
            SNSAlertDialogBuilder.Companion.showWithThemeExtension(createdDialog);
        } else {
            createdDialog = null;
        }
        baseDialog.dialog = createdDialog;
        return Unit.INSTANCE;
    }

    public static final void onDialogDismiss(BaseDialog baseDialog, DialogInterface dialogInterface) {
        baseDialog.logDebug("Dismissing dialog.");
        baseDialog.onDismissed();
    }

    public static final void onDialogShow(BaseDialog baseDialog, DialogInterface dialogInterface) {
        baseDialog.logDebug("Showing dialog.");
        baseDialog.onShown();
    }

    /**
     * Return null to show nothing.
     */
    public abstract androidx.appcompat.app.b createDialog(DynamicStrings strings);

    @Override
    public void onDestroyViewComponent() {
        // Dismissing a dialog that is showing also fires its dismiss listener, so onDismissed runs
        // here too.
        androidx.appcompat.app.b currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        this.dialog = null;
    }

    public void onDismissed() {
    }

    public void onShown() {
    }

    /**
     * Skips the string load while the dialog is visible. A dialog that exists but is hidden is
     * rebuilt from scratch.
     */
    public void showDialog() {
        androidx.appcompat.app.b currentDialog = this.dialog;
        boolean isShowing = false;
        if (currentDialog != null && currentDialog.isShowing()) {
            isShowing = true;
        }
        if (!isShowing) {
            tg.b(av.k(fragment.getViewLifecycleOwner()), null, new WithStringsBlock(this, strings -> createAndShow(this, (DynamicStrings) strings), null), 3);
        }
    }

    public BaseDialog(BaseFragment fragment) {
        super(fragment, null);
    }
}
