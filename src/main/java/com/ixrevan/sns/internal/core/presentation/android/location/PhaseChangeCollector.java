/*
 * Reacts to each phase change of LocationServiceController on behalf of LocationServiceDialog. On
 * CheckRequested it re-checks whether location is on and resolves the pending request with true if
 * so, and otherwise shows the dialog; Idle and AwaitingSettingsReturn do nothing here. Each invoke
 * creates a fresh instance for its phase and completes without suspending.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class PhaseChangeCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object phase;
    public final LocationServiceDialog dialog;

    public PhaseChangeCollector(LocationServiceDialog locationServiceDialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = locationServiceDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PhaseChangeCollector phaseChangeCollector = new PhaseChangeCollector(this.dialog, continuation);
        phaseChangeCollector.phase = obj;
        return phaseChangeCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        LocationServiceController.Phase phase = (LocationServiceController.Phase) value;
        Continuation continuation = (Continuation) completion;
        PhaseChangeCollector phaseChangeCollector = new PhaseChangeCollector(this.dialog, continuation);
        phaseChangeCollector.phase = phase;
        return phaseChangeCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        if (this.phase == LocationServiceController.Phase.CheckRequested) {
            LocationServiceDialog locationServiceDialog = this.dialog;
            // Checking again before showing the dialog covers location being turned on between the
            // request and this emission; resolve then sets Idle, which this collector ignores.
            if ((Boolean) LocationUtils.createLocationEnabledProvider(locationServiceDialog.fragment.requireContext()).invoke()) {
                ((LocationServiceController) locationServiceDialog.controller.getValue()).resolve(true);
            } else {
                // When the user returns from settings with location still off, onSettingsReturn
                // sets CheckRequested again, which leads here and reopens the dialog.
                locationServiceDialog.showDialog();
            }
        }
        return Unit.INSTANCE;
    }
}
