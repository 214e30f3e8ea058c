package unnamed;

import android.app.Activity;

import io.sentry.android.core.FeedbackShakeIntegration;
import io.sentry.android.core.SentryAndroidOptions;

/** The feedback integration's step posted to the activity's UI thread after a shake: kind 4 shows the feedback form there. */
public final class PairedRunnable implements Runnable {
    private final FeedbackShakeIntegration integration;
    private final Activity activity;
    private final byte kind;

    public PairedRunnable(FeedbackShakeIntegration integration, Activity activity, byte kind) {
        this.integration = integration;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            // The library keeps the form's showing (its dialog factory, the dialog bookkeeping) private.
            LibraryFields.call(integration, "lambda$startShakeDetection$2", new Class<?>[] {Activity.class, SentryAndroidOptions.class},
                    activity, LibraryFields.get(integration, "options"));
        }
    }
}
