/*
 * Adapts a mutable OptionsBundle field to CameraX's ReadableConfig; getConfig returns the field as
 * it currently stands, null if unset.
 */
package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

public final class OptionsConfigHolder implements ReadableConfig {
    public OptionsBundle options;

    @Override
    public final Config getConfig() {
        return this.options;
    }
}
