/*
 * Rebuilds the quirk set from the settings each time it is called, storing it in
 * QuirksHolder.quirks.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettings;
import androidx.camera.core.impl.Quirks;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

/** Loads the device's quirks that the settings turn on into {@link QuirksHolder#quirks}. */
public final class QuirksUpdater implements Consumer<QuirkSettings> {
    @Override
    public void accept(QuirkSettings settings) {
        List<Quirk> quirks = new ArrayList<>();
        // The quirk is added only when the settings enable it, given whether load() reports it for
        // this device.
        if (settings.shouldEnableQuirk(Preview3AThreadCrashQuirk.class, Preview3AThreadCrashQuirk.load())) {
            quirks.add(new Preview3AThreadCrashQuirk());
        }
        // The whole set is replaced on every call, so a later call with the quirk disabled leaves
        // an empty Quirks.
        QuirksHolder.quirks = new Quirks(quirks);
    }
}
