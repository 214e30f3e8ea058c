/*
 * Runs one deferred camera, surface or error-reporting action chosen by kind, casting the stored
 * target and argument to what that action needs. Some kinds unregister callbacks or release a
 * surface, one submits capture requests, and others forward to library helpers. Any kind above 7
 * runs the replay helper with a latch.
 */
package unnamed;

import android.app.Activity;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;

import io.sentry.android.replay.ReplayIntegration;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class TaskDispatcher implements Runnable {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public TaskDispatcher(final Object target, final Object argument, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final CameraCaptureCallback callback = (CameraCaptureCallback)argument;
                final CameraController.CallbackRegistry registry = ((CameraController)target).callbackRegistry;
                // The callback is removed from both maps so no executor entry is left behind for
                // it.
                registry.callbacks.remove(callback);
                registry.callbackExecutors.remove(callback);
                return;
            }
            case 1: {
                final RequestSubmitter submitter = (RequestSubmitter)target;
                final ArrayList list = (ArrayList)argument;
                final CameraController camera = submitter.camera;
                try {
                    // finishSubmission runs whether submitRequests returns or throws, so each
                    // submission is always closed.
                    submitter.submitRequests(list);
                    return;
                }
                finally {
                    camera.finishSubmission();
                }
            }
            case 2: {
                Preview.c((Preview.SurfaceProvider)target, (SurfaceRequest)argument);
                return;
            }
            case 3: {
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor)target, (SurfaceRequest)argument);
                return;
            }
            case 4: {
                final StateForwarder forwarder = (StateForwarder)target;
                final StateUpdate update = (StateUpdate)argument;
                // Throws NullPointerException when no receiver is set, before any delivery is
                // attempted.
                Objects.requireNonNull(forwarder.receiver);
                forwarder.receiver.deliver(update);
                return;
            }
            case 5: {
                Threads.a((Runnable)target, (CountDownLatch)argument);
                return;
            }
            case 6: {
                final SurfaceTracker tracker = (SurfaceTracker)target;
                // Compared by identity, so only the surface the tracker holds now triggers a
                // release. A late call for a surface it has since replaced does nothing.
                if ((DeferrableSurface)argument == tracker.surface) {
                    tracker.release();
                }
                return;
            }
            case 7: {
                final io.sentry.android.core.SentryUserFeedbackForm dialog = (io.sentry.android.core.SentryUserFeedbackForm)target;
                final Activity activity = (Activity)argument;
                // The dialog is not shown on a finishing or destroyed activity, because that
                // window can no longer host it.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
                return;
            }
            default: {
                ReplayIntegration.p((ReplayIntegration)target, (CountDownLatch)argument);
                return;
            }
        }
    }
}
