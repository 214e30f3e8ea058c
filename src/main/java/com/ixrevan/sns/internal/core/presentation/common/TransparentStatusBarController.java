/*
 * When the CAMERA_FULL_SCREEN toggle is on, puts the camera screen's window edge to edge with the
 * system bars hidden, and restores the window when the view is destroyed. onCreateViewComponent
 * writes this object's toString into a tag on the decor view. onDestroyViewComponent restores the
 * window only if the tag still holds that string, so once another component has overwritten the
 * tag, the earlier one leaves the window alone.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ixrevan.sns.R;
import com.ixrevan.sns.internal.features.presentation.camera.BaseCameraFragment;
import com.ixrevan.sns.internal.features.presentation.camera.CameraScreenComponent;
import com.ixrevan.sns.internal.ff.FeatureFlags;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TransparentStatusBarController extends ScreenComponent {
    public static final KProperty[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(TransparentStatusBarController.class, "isEnabled", "isEnabled()Z", 0))};
    public final String logTag;
    public final FeatureToggle enabledToggle;

    public TransparentStatusBarController(CameraScreenComponent component) {
        super(component.fragment, component);
        this.logTag = "TransparentStatusBar";
        // The flag is read once here and handed to FeatureToggle together with its name.
        this.enabledToggle = new FeatureToggle("CAMERA_FULL_SCREEN", FeatureFlags.cameraFullScreen.isEnabled());
    }

    @Override
    public String getLogTag() {
        return this.logTag;
    }

    @Override
    public void onCreateViewComponent() {
        if (this.enabledToggle.isEnabled(this)) {
            Window window = fragment.requireActivity().getWindow();
            // With false, the window draws content under the system bars instead of insetting it.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            View viewRequireView = fragment.requireView();
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, viewRequireView);
            windowInsetsController.hide(519);
            // Bars hidden here reappear briefly on a swipe and then hide again.
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            // Mark this component as the owner of the full-screen mode so only it restores the bars
            window.getDecorView().setTag(R.id.sns_fullscreen_owner, toString());
        }
    }

    @Override
    public void onDestroyViewComponent() {
        if (this.enabledToggle.isEnabled(this)) {
            Window window = fragment.requireActivity().getWindow();
            // Only the component whose string is still in the tag restores the window. The tag is
            // cleared first, so a repeated call finds no match and does nothing.
            if (Intrinsics.areEqual(window.getDecorView().getTag(R.id.sns_fullscreen_owner), toString())) {
                window.getDecorView().setTag(R.id.sns_fullscreen_owner, null);
                // Undoes the edge-to-edge setting and shows the same bar mask that
                // onCreateViewComponent hid.
                WindowCompat.setDecorFitsSystemWindows(window, true);
                View viewRequireView = fragment.requireView();
                new WindowInsetsControllerCompat(window, viewRequireView).show(519);
            }
        }
    }

    /**
     * Variant with no parent component; the rest of its setup matches the other constructor.
     */
    public TransparentStatusBarController(BaseCameraFragment fragment) {
        super(fragment, null);
        this.logTag = "TransparentStatusBar";
        this.enabledToggle = new FeatureToggle("CAMERA_FULL_SCREEN", FeatureFlags.cameraFullScreen.isEnabled());
    }
}
