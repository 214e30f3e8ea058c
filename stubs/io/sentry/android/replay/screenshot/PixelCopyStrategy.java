package io.sentry.android.replay.screenshot;

import android.graphics.Bitmap;

import io.sentry.android.replay.ScreenshotRecorderCallback;
import io.sentry.android.replay.util.MaskRenderer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for sentry-android-replay's screenshot strategy (the module is not served at the core's
 * 8.64.0): the frame captured for the replay, the callback it is delivered to, the renderer that
 * masks it, and whether a capture is still being delivered.
 */
public final class PixelCopyStrategy {
    public final ScreenshotRecorderCallback callback;
    public final Bitmap screenshot;
    private final MaskRenderer maskRenderer = new MaskRenderer();
    private final AtomicBoolean delivering = new AtomicBoolean();

    public PixelCopyStrategy(ScreenshotRecorderCallback callback, int width, int height) {
        this.callback = callback;
        this.screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Starts a capture's delivery; false while the last one is still being delivered. */
    public boolean startDelivery() {
        return delivering.compareAndSet(false, true);
    }

    /** The delivered frame is done with: the next capture may be delivered. */
    public void finishDelivery() {
        delivering.set(false);
    }
}
