/*
 * Records once, at construction, whether the given quirks include the Preview3AThreadCrashQuirk,
 * so later checks read a stored flag.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.core.impl.Quirks;

/**
 * Checks whether the {@link Preview3AThreadCrashQuirk} quirk exists.
 */
public final class Preview3AQuirkCheck {

    public final boolean mHasPreview3AThreadCrashQuirk;

    public Preview3AQuirkCheck(Quirks quirks) {
        mHasPreview3AThreadCrashQuirk = quirks.contains(Preview3AThreadCrashQuirk.class);
    }
}
