/*
 * Dialog that asks the user to turn on location services and feeds the answer to
 * LocationServiceController. PhaseChangeCollector watches the controller's phase and shows the
 * dialog on CheckRequested unless location is already on. The settings button sets the phase to
 * AwaitingSettingsReturn and opens the system location settings. On the next resume the component
 * reads whether location is enabled and passes that to onSettingsReturn, which resolves with true
 * or sets CheckRequested so the dialog appears again. Cancel and the negative button resolve the
 * pending request with false.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.common.FlowLifecycleExtensions;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialog;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import androidx.appcompat.app.AlertDialog;

public final class LocationServiceDialog extends BaseDialog {

    /**
     * Created from the supplied function on the first getValue; the dialog, its buttons and
     * PhaseChangeCollector all share this one controller.
     */
    public final Lazy controller;

    public final String tag;

    public LocationServiceDialog(GeoFragment geoFragment, Function0 function) {
        super(geoFragment);
        this.controller = LazyKt.lazy(function);
        this.tag = "LocationService";
    }

    /**
     * resolve clears the pending callback and returns the phase to Idle, so later resumes do
     * nothing.
     */
    public static final void onCancel$lambda$2(LocationServiceDialog locationServiceDialog, DialogInterface dialogInterface) {
        ((LocationServiceController) locationServiceDialog.controller.getValue()).resolve(false);
    }

    public static final void onNegativeClick$lambda$1(LocationServiceDialog locationServiceDialog, DialogInterface dialogInterface, int i) {
        ((LocationServiceController) locationServiceDialog.controller.getValue()).resolve(false);
    }

    public static final void onPositiveClick$lambda$0(LocationServiceDialog locationServiceDialog, DialogInterface dialogInterface, int i) {
        LocationServiceController locationServiceController = (LocationServiceController) locationServiceDialog.controller.getValue();
        locationServiceController.log("opened location settings");
        // Set before the settings screen opens, because onResumeComponent acts only when it finds
        // this phase.
        locationServiceController.phase.setValue(LocationServiceController.Phase.AwaitingSettingsReturn);
        locationServiceDialog.fragment.requireActivity().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    @Override
    public final AlertDialog createDialog(DynamicStrings dynamicResources) {
        // setCancelable(false) keeps a back press or an outside tap from closing the dialog, so
        // the answer normally comes from one of the two buttons.
        return new SNSAlertDialogBuilder(fragment.requireContext()).setMessage(dynamicResources.getString("sns_alert_lackOfLocationPermissions")).setCancelable(false).setPositiveButton(dynamicResources.getString("sns_alert_action_settings"), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                LocationServiceDialog.onPositiveClick$lambda$0(LocationServiceDialog.this, dialogInterface, i);
            }
        }).setNegativeButton(dynamicResources.getString("sns_alert_action_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                LocationServiceDialog.onNegativeClick$lambda$1(LocationServiceDialog.this, dialogInterface, i);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                LocationServiceDialog.onCancel$lambda$2(LocationServiceDialog.this, dialogInterface);
            }
        }).create();
    }

    @Override
    public final String getLogTag() {
        return this.tag;
    }

    @Override
    public final void onResumeComponent() {
        // A resume in any other phase is ignored; the enabled state is read fresh from a provider
        // built here.
        if (((LocationServiceController) this.controller.getValue()).phaseFlow.getValue() == LocationServiceController.Phase.AwaitingSettingsReturn) {
            Context contextRequireContext = fragment.requireContext();
            ((LocationServiceController) this.controller.getValue()).onSettingsReturn((Boolean) LocationUtils.createLocationEnabledProvider(contextRequireContext).invoke());
        }
    }

    @Override
    public final void onCreateViewComponent() {
        FlowLifecycleExtensions.observeFlow(((LocationServiceController) this.controller.getValue()).phaseFlow, fragment.getViewLifecycleOwner(), new PhaseChangeCollector(this, null));
    }
}
