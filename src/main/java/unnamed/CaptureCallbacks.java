/*
 * Moves camera2 capture events off the thread the platform reports them on and onto a chosen
 * executor. A Forwarder is registered with the session in place of the delegate. Each override
 * captures its arguments and queues a single task that calls the delegate. The platform call
 * therefore returns at once, and the delegate runs whenever the executor gets to it. Events not
 * overridden here, such as sequence completion, fall to the base class's empty methods and never
 * reach the delegate.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

/** Camera2 capture callbacks run on the camera code's executor. */
public final class CaptureCallbacks {
    private CaptureCallbacks() {
    }

    /** Hands each capture event to the delegate on the executor, in order. */
    public static final class Forwarder extends CameraCaptureSession.CaptureCallback {
        public final Executor executor;
        public final CameraCaptureSession.CaptureCallback delegate;

        public Forwarder(Executor executor, CameraCaptureSession.CaptureCallback delegate) {
            this.executor = executor;
            this.delegate = delegate;
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            // The delegate gets the same session, request, timestamp and frame number the platform
            // passed.
            executor.execute(() -> delegate.onCaptureStarted(session, request, timestamp, frameNumber));
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            // Progress events are queued as a CaptureProgressRunnable built from this forwarder
            // and the event arguments, not as a lambda.
            executor.execute(new CaptureProgressRunnable(this, session, request, partialResult));
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            executor.execute(() -> delegate.onCaptureCompleted(session, request, result));
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            executor.execute(() -> delegate.onCaptureFailed(session, request, failure));
        }
    }
}
