/*
 * Bridges a lifecycle's create and destroy events to a ScreenComponent's view-level dispatch
 * methods, and removes itself from the lifecycle after the destroy dispatch so it receives nothing
 * afterwards.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class CreateDestroyObserver implements DefaultLifecycleObserver {
    public final ScreenComponent component;

    public CreateDestroyObserver(ScreenComponent component) {
        this.component = component;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        this.component.dispatchCreateView();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.component.dispatchDestroyView();
        owner.getLifecycle().removeObserver(this);
    }
}
