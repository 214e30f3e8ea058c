package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.DefaultLifecycleObserver;

import unnamed.pz0;

/**
 * Maps the owner's create and destroy events to the component's view-level create and destroy
 * dispatches.
 */
public final class CreateDestroyObserver implements DefaultLifecycleObserver {
    public final ScreenComponent component;

    public CreateDestroyObserver(ScreenComponent component) {
        this.component = component;
    }

    @Override
    public void onCreate(pz0 owner) {
        this.component.dispatchCreateView();
    }

    @Override
    public void onDestroy(pz0 owner) {
        this.component.dispatchDestroyView();
        owner.getLifecycle().d(this);
    }
}
