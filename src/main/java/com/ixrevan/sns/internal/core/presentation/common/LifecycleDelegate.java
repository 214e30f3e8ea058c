package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.DefaultLifecycleObserver;

import unnamed.pz0;

/**
 * Forwards each lifecycle event of the owner to the matching dispatch method on the component.
 */
public final class LifecycleDelegate implements DefaultLifecycleObserver {
    public final ScreenComponent component;

    public LifecycleDelegate(ScreenComponent component) {
        this.component = component;
    }

    @Override
    public void onCreate(pz0 owner) {
        this.component.dispatchCreate();
    }

    @Override
    public void onDestroy(pz0 owner) {
        // The destroy dispatch runs before the lifecycle's d is called with this observer.
        this.component.dispatchDestroy();
        owner.getLifecycle().d(this);
    }

    @Override
    public void onResume(pz0 owner) {
        this.component.dispatchResume();
    }

    @Override
    public void onStart(pz0 owner) {
        this.component.dispatchStart();
    }

    @Override
    public void onStop(pz0 owner) {
        this.component.dispatchStop();
    }
}
