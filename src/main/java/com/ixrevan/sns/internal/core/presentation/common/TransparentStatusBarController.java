package com.ixrevan.sns.internal.core.presentation.common;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.presentation.base.PropertyReferenceFactory;
import com.ixrevan.sns.internal.features.presentation.camera.BaseCameraFragment;
import com.ixrevan.sns.internal.features.presentation.camera.CameraScreenComponent;
import com.ixrevan.sns.internal.ff.FeatureFlags;

import unnamed.cn2;
import unnamed.h42;
import unnamed.jx0;
import unnamed.ot0;
import unnamed.sm2;

/**
 * When CAMERA_FULL_SCREEN is enabled, draws content behind the system bars while the view exists,
 * then restores them.
 */
public final class TransparentStatusBarController extends ScreenComponent {
    public static final jx0[] PROPERTIES = {PropertyReferenceFactory.create(TransparentStatusBarController.class, "isEnabled", "isEnabled()Z", 0)};
    public final String logTag;
    public final FeatureToggle enabledToggle;

    public TransparentStatusBarController(CameraScreenComponent component) {
        super(component.fragment, component);
        this.logTag = "TransparentStatusBar";
        // The feature flag is read once, when the component is built.
        this.enabledToggle = new FeatureToggle("CAMERA_FULL_SCREEN", FeatureFlags.cameraFullScreen.isEnabled());
    }

    @Override
    public String getLogTag() {
        return this.logTag;
    }

    @Override
    public void onCreateViewComponent() {
        // When the toggle is off, neither callback touches the window.
        if (this.enabledToggle.isEnabled(this)) {
            Window window = fragment.requireActivity().getWindow();
            sm2.a(window, false);
            View viewRequireView = fragment.requireView();
            h42 keyboardController = new h42(viewRequireView);
            int sdkInt = Build.VERSION.SDK_INT;
            cn2.g windowInsetsController;
            // The controller type depends on the SDK level: 35 and above, 30 to 34, or below 30.
            if (sdkInt >= 35) {
                windowInsetsController = new cn2.f(window, keyboardController);
            } else if (sdkInt >= 30) {
                windowInsetsController = new cn2.d(window, keyboardController);
            } else {
                windowInsetsController = new cn2.c(window, keyboardController);
            }
            windowInsetsController.a(519);
            windowInsetsController.f();
            // Mark this component as the owner of the full-screen mode so only it restores the bars
            window.getDecorView().setTag(R.id.sns_fullscreen_owner, toString());
        }
    }

    @Override
    public void onDestroyViewComponent() {
        if (this.enabledToggle.isEnabled(this)) {
            Window window = fragment.requireActivity().getWindow();
            // The bars are restored only if the decor tag still holds this component's toString,
            // so a later owner's full-screen mode is not undone. toString must give the same value
            // in both callbacks.
            if (ot0.a(window.getDecorView().getTag(R.id.sns_fullscreen_owner), toString())) {
                // The ownership tag is cleared before restoring, so a second destroy call does
                // nothing.
                window.getDecorView().setTag(R.id.sns_fullscreen_owner, null);
                sm2.a(window, true);
                View viewRequireView = fragment.requireView();
                h42 keyboardController = new h42(viewRequireView);
                int sdkInt = Build.VERSION.SDK_INT;
                (sdkInt >= 35 ? new cn2.f(window, keyboardController) : sdkInt >= 30 ? new cn2.d(window, keyboardController) : new cn2.c(window, keyboardController)).g(519);
            }
        }
    }

    public TransparentStatusBarController(BaseCameraFragment fragment) {
        super(fragment, null);
        this.logTag = "TransparentStatusBar";
        this.enabledToggle = new FeatureToggle("CAMERA_FULL_SCREEN", FeatureFlags.cameraFullScreen.isEnabled());
    }
}
