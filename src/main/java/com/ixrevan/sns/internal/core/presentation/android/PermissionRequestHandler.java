/*
 * Requests a fixed set of permissions through a state holder that stateProvider supplies lazily,
 * and shows a rationale dialog when needed. requestPermissions works out which permissions are
 * still missing: if none are, it runs onAllGranted, otherwise it pushes a PermissionsRequest into
 * the holder. onCreateViewComponent registers the system launcher and an observer of the holder's
 * state. createDialog offers either a single re-request or the app settings for the first
 * rationale permission. Choosing settings sets a flag in the fragment arguments, which makes
 * onResumeComponent recompute the state. The launcher exists only between view creation and view
 * destruction.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.common.PermissionUtils;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialog;
import com.ixrevan.sns.internal.core.presentation.common.BooleanPreference;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.camera.CameraCancelAction;
import com.ixrevan.sns.internal.features.presentation.camera.CameraPermissionHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import unnamed.MultiCallbackHandler;

public final class PermissionRequestHandler extends BaseDialog {
    // Metadata of the delegated "waiting for return from settings" flag
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(PermissionRequestHandler.class,
            "waitingForReturnFromSettings", "getWaitingForReturnFromSettings()Z", 0))};
    /**
     * Null before onCreateViewComponent and after onDestroyViewComponent; every launch site checks
     * it for null.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * The provider runs on the first getValue, not in the constructor, and is then cached for this
     * handler.
     */
    public final Lazy stateHolder;
    /**
     * Defaults to false. It is written into the fragment arguments under withUniqueId(key) and
     * read through getValue(this).
     */
    public final BooleanPreference waitingForSettings;
    public final String logTag;
    /**
     * Iteration order decides the launcher registry key and the group order in
     * getPermissionGroupStatus.
     */
    public final Set permissions;
    public final Function0 stateProvider;
    /**
     * Returns true for an item already counted as granted; getMissingPermissions keeps the items
     * for which it returns false.
     */
    public final Function1 grantedCheck;
    public final Function0 onAllGranted;
    public final Function0 onCancel;

    public PermissionRequestHandler(IdDocSetTypeProvider handler, Set permissions, Function0 stateProvider,
            Function1 grantedCheck, Function0 onAllGranted, Function0 onCancel) {
        super(handler);
        Function0 initializer = () -> createStateHolder(this);
        stateHolder = LazyKt.lazy(initializer);
        waitingForSettings = new BooleanPreference("PERMISSION_WAITING_FOR_SETTINGS", false);
        logTag = "Permission";
        this.permissions = permissions;
        this.stateProvider = stateProvider;
        this.grantedCheck = grantedCheck;
        this.onAllGranted = onAllGranted;
        this.onCancel = onCancel;
    }

    /**
     * Uses notGranted as the check, so every permission starts out missing and filterDenied
     * decides on device state. If bit 0x10 of defaultsMask is set, a no-op replaces onAllGranted:
     * mask 0x10 ignores the given callback, while mask 0 keeps it.
     */
    public PermissionRequestHandler(IdDocSetTypeProvider handler, Set permissions, Function0 stateProvider,
            Function0 onAllGranted, Function0 onCancel, int defaultsMask) {
        this(handler, permissions, stateProvider, permission -> notGranted((PermissionItem) permission),
                (defaultsMask & 0x10) != 0 ? () -> emptyAction() : onAllGranted, onCancel);
    }

    public PermissionRequestHandler(CameraPermissionHost host, Set permissions, Function0 stateProvider,
            CameraCancelAction onCancel) {
        // Camera variant whose check always returns false and whose all-granted action does
        // nothing.
        this(host, permissions, stateProvider, permission -> neverGranted((PermissionItem) permission), () -> defaultAction(), onCancel);
    }

    /**
     * Same field setup as the first constructor, for a CameraPermissionHost.
     */
    public PermissionRequestHandler(CameraPermissionHost host, Set permissions, Function0 stateProvider,
            Function1 grantedCheck, Function0 onAllGranted, CameraCancelAction onCancel) {
        super(host);
        Function0 initializer = () -> createStateHolder(this);
        stateHolder = LazyKt.lazy(initializer);
        waitingForSettings = new BooleanPreference("PERMISSION_WAITING_FOR_SETTINGS", false);
        logTag = "Permission";
        this.permissions = permissions;
        this.stateProvider = stateProvider;
        this.grantedCheck = grantedCheck;
        this.onAllGranted = onAllGranted;
        this.onCancel = onCancel;
    }

    public static final boolean notGranted(PermissionItem permission) {
        return false;
    }

    public static final CharSequence permissionKey(PermissionItem permission) {
        return permission.key;
    }

    public static final Unit emptyAction() {
        return Unit.INSTANCE;
    }

    public static final Unit defaultAction() {
        return Unit.INSTANCE;
    }

    public static final boolean neverGranted(PermissionItem permission) {
        return false;
    }

    /**
     * Runs once through the lazy delegate; if the provider returns another type, the cast throws
     * ClassCastException.
     */
    public static final PermissionStateHolder createStateHolder(PermissionRequestHandler handler) {
        return (PermissionStateHolder) handler.stateProvider.invoke();
    }

    @Override
    public final AlertDialog createDialog(DynamicStrings strings) {
        // A dialog is built only when the current state is a PermissionsRequest holding at least
        // one RationalePermission; any other state returns null.
        Object value = ((PermissionStateHolder) stateHolder.getValue()).state.getValue();
        PermissionsRequest request;
        if (value instanceof PermissionsRequest) {
            request = (PermissionsRequest) value;
        } else {
            request = null;
        }
        if (request != null) {
            Iterable requested = request.permissions;
            ArrayList list = new ArrayList<>();
            for (Object item : requested) {
                if (item instanceof RationalePermission) {
                    list.add(item);
                }
            }
            // Picks the first rationale permission in the request's iteration order; the others
            // are not shown.
            RationalePermission rationale = (RationalePermission) CollectionsKt.firstOrNull(CollectionsKt.toSet(list));
            if (rationale != null) {
                String message = rationale.rationale;
                // setCancelable(false) means the dialog closes only through its two buttons.
                return new SNSAlertDialogBuilder(fragment.requireContext()).setMessage(strings.get(message)).setCancelable(false)
                        .setPositiveButton(strings.get("sns_alert_action_settings"),
                        (dialog, which) -> onSettingsClicked(rationale, this, dialog, which))
                        .setNegativeButton(strings.get("sns_alert_action_cancel"),
                        (dialog, which) -> onDismissed(this, dialog, which)).create();
            }
        }
        return null;
    }

    @Override
    public final String getLogTag() {
        return logTag;
    }

    @Override
    public final void onResumeComponent() {
        // Runs only after the settings flow set the flag. The flag is cleared first so the next
        // resume does not repeat this, then the state is rebuilt from the device's current grants.
        if (waitingForSettings.getValue(this)) {
            BooleanPreference preference = this.waitingForSettings;
            BaseBundle arguments = fragment.getArguments();
            if (arguments != null) {
                arguments.putBoolean(withUniqueId(preference.key), false);
            }
            ((PermissionStateHolder) stateHolder.getValue()).update(filterDenied(getMissingPermissions()), false);
        }
    }

    @Override
    public final void onCreateViewComponent() {
        // Joins the permission keys with "_" and no truncation: for example, keys "camera" and
        // "mic" become "camera_mic", which is then scoped by withUniqueId.
        String join = CollectionsKt.joinToString(permissions, "_", "", "", -1, "...", permission -> permissionKey((PermissionItem) permission));
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        MultiCallbackHandler callback = new MultiCallbackHandler(this, (byte) 6);
        // Registration is tied to the view lifecycle owner, so the launcher must be registered
        // here before any launch.
        permissionLauncher = fragment.requireActivity().getActivityResultRegistry().register(withUniqueId(join),
                fragment.getViewLifecycleOwner(), contract, callback);
        // Starts observing the holder's state with this handler's observer.
        collectState((PermissionStateHolder) stateHolder.getValue(), new PermissionStateObserver(this));
    }

    @Override
    public final void onDestroyViewComponent() {
        super.onDestroyViewComponent();
        ActivityResultLauncher launcher = permissionLauncher;
        if (launcher != null) {
            // Unregistering and then clearing the field turns later launch attempts into no-ops.
            launcher.unregister();
        }
        permissionLauncher = null;
    }

    public final void requestPermissions() {
        // While the user is in settings, the resume path handles the refresh, so a new request is
        // ignored.
        if (waitingForSettings.getValue(this)) {
            return;
        }
        ((PermissionStateHolder) stateHolder.getValue()).update(ResetState.INSTANCE);
        // The result is the items the check did not grant that the device also reports as not
        // granted. Example: {camera, mic} with camera granted on the device yields {mic}; an empty
        // result means everything is granted.
        Set permissionsToRequest = filterDenied(getMissingPermissions());
        if (permissionsToRequest.isEmpty()) {
            onAllGranted.invoke();
            return;
        }
        PermissionStateHolder holder = (PermissionStateHolder) stateHolder.getValue();
        holder.update(new PermissionsRequest(permissionsToRequest, false, false, 0));
    }

    /**
     * With the notGranted and neverGranted checks, this returns every configured permission.
     */
    public final Set getMissingPermissions() {
        ArrayList list = new ArrayList<>();
        for (Object item : permissions) {
            if (!(Boolean) grantedCheck.invoke(item)) {
                list.add(item);
            }
        }
        return CollectionsKt.toSet(list);
    }

    /**
     * Groups permissions by group name in first-seen order and maps each group to true only if
     * every member is granted. Example: group A holding a granted camera and a denied mic maps to
     * A=false. Returns an empty map when the fragment has no context.
     */
    public final Map getPermissionGroupStatus() {
        if (fragment.getContext() != null) {
            Iterable permissions = this.permissions;
            LinkedHashMap groups = new LinkedHashMap<>();
            for (Object item : permissions) {
                String group = ((PermissionItem) item).group.getValue();
                Object members = groups.get(group);
                if (members == null) {
                    members = new ArrayList<>();
                    groups.put(group, members);
                }
                ((List) members).add(item);
            }
            Map status = new LinkedHashMap<>(MapsKt.mapCapacity(groups.size()));
            for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
                Object key = entry.getKey();
                List value = (List) entry.getValue();
                boolean allGranted = true;
                check: {
                    // The loop stops at the first member that is not granted and falls through to
                    // false; if the iterator runs out, the block is left with true.
                    if (value == null || !value.isEmpty()) {
                        Iterator iterator = value.iterator();
                        boolean granted;
                        do {
                            if (!iterator.hasNext()) {
                                break check;
                            }
                            PermissionItem permission = (PermissionItem) iterator.next();
                            // Special permissions are checked through PermissionUtils; an item
                            // with no platform name counts as granted, and checkSelfPermission
                            // returning 0 means granted.
                            if (permission instanceof SpecialPermission) {
                                granted = PermissionUtils.isGranted(fragment.requireContext(), ((SpecialPermission) permission).type);
                            } else {
                                String platformName = permission.platformName;
                                granted = platformName == null
                                        || PermissionChecker.checkSelfPermission(fragment.requireContext(), platformName) == 0;
                            }
                        } while (granted);
                        allGranted = false;
                    }
                }
                status.put(key, allGranted);
            }
            return status;
        }
        return MapsKt.emptyMap();
    }

    /**
     * If the permission has a platform name and the fragment says a rationale should be shown,
     * only that permission is requested again through the launcher. Otherwise, with no platform
     * name or no rationale, the app's details page in system settings is opened.
     */
    public static final void onSettingsClicked(RationalePermission rationale, PermissionRequestHandler handler,
            DialogInterface dialog, int which) {
        String platformName = rationale.platformName;
        if (platformName != null) {
            if (!handler.fragment.shouldShowRequestPermissionRationale(platformName)) {
                platformName = null;
            }
            if (platformName != null) {
                ActivityResultLauncher launcher = handler.permissionLauncher;
                if (launcher != null) {
                    launcher.launch(new String[]{platformName});
                }
                return;
            }
        }
        BooleanPreference waitingForSettings = handler.waitingForSettings;
        BaseBundle arguments = handler.fragment.getArguments();
        if (arguments != null) {
            // The flag is set before leaving the app, so onResumeComponent recomputes the state on
            // return.
            arguments.putBoolean(handler.withUniqueId(waitingForSettings.key), true);
        }
        FragmentActivity activity = handler.fragment.requireActivity();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Resets the state before notifying the caller that the user cancelled.
     */
    public static final void onDismissed(PermissionRequestHandler handler, DialogInterface dialog, int which) {
        ((PermissionStateHolder) handler.stateHolder.getValue()).update(ResetState.INSTANCE);
        handler.onCancel.invoke();
    }

    /**
     * The result map is not read; the state is rebuilt from the device's current grants, with true
     * passed where the resume path passes false.
     */
    public static final void onPermissionsResult(PermissionRequestHandler handler, Map results) {
        ((PermissionStateHolder) handler.stateHolder.getValue()).update(handler.filterDenied(handler.getMissingPermissions()), true);
    }

    // Keeps only the permissions that are not granted on the device
    public final Set filterDenied(Set set) {
        ArrayList list = new ArrayList<>();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            PermissionItem permission = (PermissionItem) item;
            boolean granted;
            // Uses the same grant test as getPermissionGroupStatus; requireContext requires the
            // fragment to be attached.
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
}
