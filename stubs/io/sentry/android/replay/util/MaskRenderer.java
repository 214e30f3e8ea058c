package io.sentry.android.replay.util;

import android.graphics.Bitmap;

/**
 * Stand-in for sentry-android-replay's mask renderer (the module is not served at the core's
 * 8.64.0): it samples a masked view's colour through a one-pixel bitmap, freed on close.
 */
public final class MaskRenderer {
    private final Bitmap sample = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public void close() {
        sample.recycle();
    }
}
