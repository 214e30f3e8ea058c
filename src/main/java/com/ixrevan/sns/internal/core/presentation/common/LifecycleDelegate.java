/*
 * Forwards the create, start, resume, stop and destroy events of a lifecycle to the matching
 * dispatch methods of one ScreenComponent. Pause events are not forwarded. After the destroy
 * dispatch, the observer removes itself from the lifecycle.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDelegate implements DefaultLifecycleObserver {
    public final ScreenComponent component;

    public LifecycleDelegate(ScreenComponent component) {
        this.component = component;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        this.component.dispatchCreate();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The destroy dispatch runs before this observer is removed from the lifecycle.
        this.component.dispatchDestroy();
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        this.component.dispatchResume();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        this.component.dispatchStart();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        this.component.dispatchStop();
    }
}
