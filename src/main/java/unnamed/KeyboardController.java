/*
 * Shows and hides the soft keyboard for one View, choosing at construction between an API 30+
 * helper and a legacy InputMethodManager helper. The API 30 helper subclasses the legacy one and
 * layers WindowInsetsController calls on top. Showing always also runs the legacy focus-and-post
 * logic, while hiding falls back to the legacy path only when no insets controller is available.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class KeyboardController {
    public final LegacyKeyboardHelper impl;

    public static final class Api30KeyboardHelper extends LegacyKeyboardHelper {
        public View view2;

        public Api30KeyboardHelper(View view) {
            super(view);
        }

        @Override // unnamed.KeyboardController.LegacyKeyboardHelper
        public final void showKeyboard() {
            View view = this.view2;
            // Below API 33 the IMM is fetched and isActive is called before the insets request;
            // its result is discarded.
            if (view != null && Build.VERSION.SDK_INT < 33) {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
            }
            View view2 = this.view2;
            WindowInsetsController windowInsetsController = view2 != null ? view2.getWindowInsetsController() : null;
            if (windowInsetsController != null) {
                windowInsetsController.show(WindowInsets.Type.ime());
            }
            // Runs after the insets show, so the legacy focus logic still executes on API 30 and
            // later.
            super.showKeyboard();
        }

        @Override // unnamed.KeyboardController.LegacyKeyboardHelper
        public final void hideKeyboard() {
            WindowInsetsController windowInsetsController;
            View view = this.view2;
            if (view != null) {
                windowInsetsController = view.getWindowInsetsController();
            } else {
                windowInsetsController = null;
            }
            if (windowInsetsController != null) {
                // The flag goes to the listener at registration and is read right after. The IMM
                // hide runs only while the flag is still false, and the listener is removed before
                // the insets hide.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                ControllableInsetsListener listener = new ControllableInsetsListener(atomicBoolean);
                windowInsetsController.addOnControllableInsetsChangedListener(listener);
                if (!atomicBoolean.get() && view != null) {
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                windowInsetsController.removeOnControllableInsetsChangedListener(listener);
                windowInsetsController.hide(WindowInsets.Type.ime());
                return;
            }
            // A null view or one without an insets controller falls back to the plain IMM hide.
            super.hideKeyboard();
        }
    }

    public static class KeyboardHelperBase {
        KeyboardHelperBase() {
        }
    }

    public KeyboardController(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30KeyboardHelper helper = new Api30KeyboardHelper(view);
            helper.view2 = view;
            this.impl = helper;
        } else {
            this.impl = new LegacyKeyboardHelper(view);
        }
    }

    public static class LegacyKeyboardHelper extends KeyboardHelperBase {
        public final View view;

        public LegacyKeyboardHelper(View view) {
            this.view = view;
        }

        public void showKeyboard() {
            View view = this.view;
            if (view != null) {
                View view2;
                // Edit-mode views and text editors request focus themselves; other views defer to
                // whatever currently holds focus in their root.
                if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                    view2 = view.getRootView().findFocus();
                } else {
                    view.requestFocus();
                    view2 = view;
                }
                // With nothing focused, the root's android.R.id.content view is used; the
                // FocusRunnable is posted only if the chosen view has window focus.
                if (view2 == null) {
                    view2 = view.getRootView().findViewById(android.R.id.content);
                }
                if (view2 != null && view2.hasWindowFocus()) {
                    view2.post(new FocusRunnable(view2, (byte) 5));
                }
            }
        }

        public void hideKeyboard() {
            // Does nothing for a null view; otherwise hides through the view's window token with
            // no flags.
            View view = this.view;
            if (view != null) {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
