package com.ixrevan.sns.internal.core.presentation.android;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts on each state of a PermissionRequestHandler: launches the system prompt for a new request;
 * after an answer, all granted runs onAllGranted, a denial with a rationale shows the dialog, and one
 * without ends the request as cancelled.
 */
public final class PermissionStateObserver implements Function1<Object, Unit> {
    public final PermissionRequestHandler handler;

    public PermissionStateObserver(PermissionRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public Unit invoke(Object state) {
        if (!(state instanceof PermissionsRequest)) {
            return Unit.INSTANCE;
        }
        PermissionsRequest request = (PermissionsRequest) state;
        if (!request.getAnswered()) {
            ArrayList<String> names = new ArrayList<>();
            for (PermissionItem permission : request.permissions) {
                if (permission.platformName != null) {
                    names.add(permission.platformName);
                }
            }
            if (handler.permissionLauncher != null) {
                handler.permissionLauncher.launch(names.toArray(new String[0]));
            }
        } else if (request.permissions.isEmpty()) {
            ((PermissionStateHolder) handler.stateHolder.getValue()).update(ResetState.INSTANCE);
            handler.onAllGranted.invoke();
        } else {
            for (PermissionItem permission : request.permissions) {
                if (permission instanceof RationalePermission) {
                    handler.showDialog();
                    return Unit.INSTANCE;
                }
            }
            PermissionRequestHandler.onDismissed(handler, null, 0);
        }
        return Unit.INSTANCE;
    }
}
