/*
 * Base for screen components that show one AlertDialog at a time. showDialog launches a coroutine
 * in the fragment's view lifecycle scope whose block receives DynamicStrings and calls
 * createAndShow. createAndShow dismisses any earlier dialog, asks the subclass's createDialog for
 * a new one, wires its show and dismiss listeners to onShown and onDismissed, and stores it in
 * dialog. onDestroyViewComponent dismisses and drops the dialog when the view goes away.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class BaseDialog extends ScreenComponent {
    /**
     * The dialog last created and shown, or null; replaced by each createAndShow and cleared when
     * the view is destroyed.
     */
    public AlertDialog dialog;

    public BaseDialog(ScreenComponent screenComponent) {
        // Takes the parent component's fragment and passes the parent on as well.
        super(screenComponent.fragment, screenComponent);
    }

    public static final Unit createAndShow(BaseDialog baseDialog, DynamicStrings strings) {
        AlertDialog currentDialog = baseDialog.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        // Cleared before createDialog runs, so if createDialog returns null or throws, the field
        // does not keep pointing at the dismissed dialog.
        baseDialog.dialog = null;
        AlertDialog createdDialog = baseDialog.createDialog(strings);
        if (createdDialog != null) {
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
     * Subclasses build the dialog from the loaded strings; returning null shows nothing and leaves
     * dialog null.
     */
    public abstract AlertDialog createDialog(DynamicStrings strings);

    @Override
    public void onDestroyViewComponent() {
        AlertDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        this.dialog = null;
    }

    public void onDismissed() {
    }

    public void onShown() {
    }

    public void showDialog() {
        AlertDialog currentDialog = this.dialog;
        boolean isShowing = false;
        // A dialog that exists but is no longer showing does not block a new one; only a dialog
        // that is still showing skips the launch.
        if (currentDialog != null && currentDialog.isShowing()) {
            isShowing = true;
        }
        if (!isShowing) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WithStringsBlock(this, strings -> createAndShow(this, (DynamicStrings) strings), null));
        }
    }

    public BaseDialog(BaseFragment fragment) {
        super(fragment, null);
    }

    public BaseDialog(IdDocSetTypeProvider fragment) {
        super(fragment, null);
    }
}
