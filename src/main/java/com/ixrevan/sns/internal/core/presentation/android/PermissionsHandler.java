/*
 * Drives a PermissionsStore, obtained lazily, for a geo screen's permissions. On create and on
 * resume, the permissions the device still lacks are passed to the store's showRationale. When the
 * view is created, a multiple-permission launcher is registered and the store's events are
 * observed through PermissionEventCollector, which either launches the prompt or shows this
 * dialog. Prompt results and dialog buttons feed back into the store as a result, a cancelled
 * state or a settings-opened state. The store's result state is cleared on stop.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.common.FlowLifecycleExtensions;
import com.ixrevan.sns.internal.core.common.PermissionUtils;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialog;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PermissionsHandler extends BaseDialog {
    /**
     * Also read by PermissionEventCollector; null outside the view lifecycle, and launch sites
     * skip it then.
     */
    public ActivityResultLauncher permissionLauncher;
    public final String logTag;
    /**
     * Resolved on the first getValue and shared with PermissionEventCollector through the handler.
     */
    public final Lazy viewModelLazy;

    public PermissionsHandler(GeoFragment host, Function0 function) {
        super(host);
        logTag = "PermissionsHandler";
        this.viewModelLazy = LazyKt.lazy(function);
    }

    /**
     * Does the same as onDialogCancelled, so both the button and a dialog cancel put the store
     * into CancelledState.
     */
    public static final void onCancelClicked(PermissionsHandler handler, DialogInterface dialog, int which) {
        PermissionsStore viewModel = (PermissionsStore) handler.viewModelLazy.getValue();
        viewModel.withUniqueId("cancelled by user");
        viewModel.update(CancelledState.INSTANCE);
    }

    @Override
    public final AlertDialog createDialog(DynamicStrings strings) {
        // Only the current event being a PermissionDeniedEvent that carries a rationale produces a
        // dialog; otherwise the result is null.
        Object value = ((PermissionsStore) viewModelLazy.getValue()).events.getValue();
        PermissionDeniedEvent denied;
        if (value instanceof PermissionDeniedEvent) {
            denied = (PermissionDeniedEvent) value;
        } else {
            denied = null;
        }
        if (denied != null) {
            RationalePermission rationale = denied.rationale;
            if (rationale != null) {
                // The message key comes from the rationale permission; the cancel listener routes
                // to the same cancelled state as the negative button.
                return new SNSAlertDialogBuilder(fragment.requireContext()).setMessage(strings.get(rationale.rationale))
                        .setCancelable(false)
                        .setPositiveButton(strings.get("sns_alert_action_settings"), (dialog, which) -> onOpenSettingsClicked(this, dialog, which))
                        .setNegativeButton(strings.get("sns_alert_action_cancel"),
                        (dialog, which) -> onCancelClicked(this, dialog, which))
                        .setOnCancelListener(dialog -> onDialogCancelled(this, dialog))
                        .create();
            }
        }
        return null;
    }

    @Override
    public final String getLogTag() {
        return logTag;
    }

    /**
     * Both create and resume recompute the missing set from the device, so permissions granted in
     * settings are seen on return.
     */
    @Override
    public final void onCreateComponent() {
        ((PermissionsStore) viewModelLazy.getValue()).showRationale(getMissingPermissions());
    }

    @Override
    public final void onResumeComponent() {
        ((PermissionsStore) viewModelLazy.getValue()).showRationale(getMissingPermissions());
    }

    /**
     * Clears the store's result state to null each time the component stops.
     */
    @Override
    public final void onStopComponent() {
        ((PermissionsStore) viewModelLazy.getValue()).resultState.setValue(null);
    }

    @Override
    public final void onCreateViewComponent() {
        // Registry key made by joining the store's permission keys with "_", for example
        // "camera_mic", then scoped by withUniqueId.
        String join = CollectionsKt.joinToString(((PermissionsStore) viewModelLazy.getValue()).permissions, "_", "", "", -1, "...",
                permission -> permissionKey((PermissionItem) permission));
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // The granted map is passed through but not read; onPermissionsResult recomputes the
        // missing set.
        ActivityResultCallback<Map<String, Boolean>> callback = results -> onPermissionsResult(this, results);
        permissionLauncher = fragment.requireActivity().getActivityResultRegistry().register(withUniqueId(join),
                fragment.getViewLifecycleOwner(), contract, callback);
        // Events are collected only while the view lifecycle allows it. The collector built here
        // is a template, and each event is handled by a copy from create or invoke.
        FlowLifecycleExtensions.observeFlow(((PermissionsStore) viewModelLazy.getValue()).events, fragment.getViewLifecycleOwner(),
                new PermissionEventCollector(this, null));
    }

    @Override
    public final void onDestroyViewComponent() {
        super.onDestroyViewComponent();
        ActivityResultLauncher permissionLauncher = this.permissionLauncher;
        if (permissionLauncher != null) {
            permissionLauncher.unregister();
        }
        this.permissionLauncher = null;
    }

    // Permissions of the store that are not granted on the device
    public final Set getMissingPermissions() {
        Iterable permissions = ((PermissionsStore) viewModelLazy.getValue()).permissions;
        ArrayList list = new ArrayList<>();
        for (Object item : permissions) {
            PermissionItem permission = (PermissionItem) item;
            boolean granted;
            // A special permission is checked through PermissionUtils; a null platform name counts
            // as granted, and checkSelfPermission returning 0 means granted.
            if (permission instanceof SpecialPermission) {
                granted = PermissionUtils.isGranted(fragment.requireContext(), ((SpecialPermission) permission).type);
            } else {
                String platformName = permission.platformName;
                granted = platformName == null
                        || PermissionChecker.checkSelfPermission(fragment.requireContext(), platformName) == 0;
            }
            if (!granted) {
                list.add(item);
            }
        }
        return CollectionsKt.toSet(list);
    }

    public static final CharSequence permissionKey(PermissionItem permission) {
        return permission.key;
    }

    /**
     * The store records SettingsOpenedState before the app's details page in system settings
     * opens; on return, onResumeComponent passes the refreshed missing set to the store.
     */
    public static final void onOpenSettingsClicked(PermissionsHandler handler, DialogInterface dialog, int which) {
        PermissionsStore viewModel = (PermissionsStore) handler.viewModelLazy.getValue();
        viewModel.withUniqueId("opened app settings");
        viewModel.state.setValue(SettingsOpenedState.INSTANCE);
        FragmentActivity activity = handler.fragment.requireActivity();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static final void onDialogCancelled(PermissionsHandler handler, DialogInterface dialog) {
        PermissionsStore viewModel = (PermissionsStore) handler.viewModelLazy.getValue();
        viewModel.withUniqueId("cancelled by user");
        viewModel.update(CancelledState.INSTANCE);
    }

    /**
     * The store receives the set still missing according to the device, not the prompt's reported
     * answers.
     */
    public static final void onPermissionsResult(PermissionsHandler handler, Map results) {
        ((PermissionsStore) handler.viewModelLazy.getValue()).onResult(handler.getMissingPermissions());
    }
}
