package unnamed;

import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

/**
 * Holds the current {@link Quirks}. An observer is registered on
 * {@link QuirkSettingsHolder} when the class is loaded.
 */
public final class QuirksHolder {
    /**
     * volatile, so a value written on the notifying thread is visible to readers on other threads.
     */
    public static volatile Quirks quirks;

    static {
        // The direct executor runs each update on the thread that delivers the notification.
        QuirkSettingsHolder.instance().observe(
                CameraXExecutors.directExecutor(),
                new QuirksUpdater());
    }
}
