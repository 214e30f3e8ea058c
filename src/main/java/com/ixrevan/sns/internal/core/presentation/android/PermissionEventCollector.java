/*
 * Collects permission events from the store's event flow as a Kotlin suspend lambda that
 * PermissionsHandler passes to observeFlow when its view is created. A request event sets the
 * store state to requesting and opens the system prompt for the listed permissions. A denied event
 * asks the handler to show its dialog. The body never suspends, so each event is handled in one
 * call.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import androidx.activity.result.ActivityResultLauncher;

public final class PermissionEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create or invoke on a fresh copy before invokeSuspend reads it, so each collected
     * event gets its own instance.
     */
    public Object event;
    public final PermissionsHandler handler;

    public PermissionEventCollector(PermissionsHandler handler, Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
    }

    @Override
    public final Continuation create(Object event, Continuation continuation) {
        PermissionEventCollector collector = new PermissionEventCollector(handler, continuation);
        collector.event = event;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuationArg) {
        PermissionEvent event = (PermissionEvent) value;
        Continuation continuation = (Continuation) continuationArg;
        // A new collector per call keeps one event's value from overwriting another's in the
        // shared template instance.
        PermissionEventCollector collector = new PermissionEventCollector(handler, continuation);
        collector.event = event;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        PermissionEvent event = (PermissionEvent) this.event;
        if (event instanceof RequestPermissionsEvent) {
            Collection permissions = ((RequestPermissionsEvent) event).permissions;
            ((PermissionsStore) handler.viewModelLazy.getValue()).state.setValue(RequestingState.INSTANCE);
            ActivityResultLauncher launcher = handler.permissionLauncher;
            if (launcher != null) {
                // RequestMultiplePermissions takes a String array, so the collection is copied
                // into one.
                launcher.launch(permissions.toArray(new String[0]));
            }
        } else if (event instanceof PermissionDeniedEvent) {
            // showDialog leads to PermissionsHandler.createDialog, which reads this denied event
            // back from the store.
            this.handler.showDialog();
        }
        return Unit.INSTANCE;
    }
}
