package androidx.fragment.app;

import android.content.res.Configuration;

import androidx.core.os.CancellationSignal;

/**
 * Reaches the parts of FragmentManager and its operations that the library keeps to its own
 * package, for the library fragments in unnamed (ActionConsumer, DispatchRunnable4).
 */
public final class FragmentManagerAccess {
    private FragmentManagerAccess() {
    }

    /** True when the manager has no parent fragment, or its parent and all of theirs are added. */
    public static boolean isParentAdded(FragmentManager manager) {
        Fragment parent = manager.getParent();
        return parent == null || (parent.isAdded() && isParentAdded(parent.getParentFragmentManager()));
    }

    /** Hands a configuration change to the manager's fragments and their children. */
    public static void dispatchConfigurationChanged(FragmentManager manager, Configuration configuration) {
        manager.dispatchConfigurationChanged(configuration);
    }

    public static boolean isLoggingEnabled(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }

    /** Completes the special effect of a fragment operation that signal stands for. */
    public static void completeSpecialEffect(Object operation, CancellationSignal signal) {
        ((SpecialEffectsController.Operation) operation).completeSpecialEffect(signal);
    }
}
