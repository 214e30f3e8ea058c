package com.ixrevan.sns.internal.core.presentation.android;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixrevan.sns.internal.core.presentation.common.StateHolder;

import java.util.Set;

/**
 * Where a PermissionRequestHandler's request stands: ResetState, or a PermissionsRequest. The
 * screen that owns the handler keeps it, so it outlives the view.
 */
public final class PermissionStateHolder implements StateHolder<Object> {
    public final MutableLiveData<Object> state = new MutableLiveData<>(ResetState.INSTANCE);

    @Override
    public LiveData<Object> getState() {
        return state;
    }

    public final void update(Object newState) {
        state.setValue(newState);
    }

    /** The permissions still [denied] after the prompt ([fromLauncher]) or after a return from settings. */
    public final void update(Set denied, boolean fromLauncher) {
        state.setValue(new PermissionsRequest(denied, true, fromLauncher, 0));
    }
}
