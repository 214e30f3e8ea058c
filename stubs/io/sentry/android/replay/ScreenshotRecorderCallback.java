package io.sentry.android.replay;

import android.graphics.Bitmap;

/**
 * Stand-in for sentry-android-replay's screenshot callback (the module is not served at the core's
 * 8.64.0): what a recorded frame of the replay is handed to.
 */
public interface ScreenshotRecorderCallback {
    void onScreenshotRecorded(Bitmap screenshot);
}
