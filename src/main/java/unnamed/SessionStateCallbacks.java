/*
 * Adapter moves capture session state events off the camera thread. Each overridden event is
 * posted to the executor, which then calls the delegate.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

/** Capture session state callbacks run on the camera code's executor. */
public final class SessionStateCallbacks {
    private SessionStateCallbacks() {
    }

    /** Hands each state change of the session to the delegate on the executor, in order. */
    public static final class Adapter extends CameraCaptureSession.StateCallback {
        public final Executor executor;
        public final CameraCaptureSession.StateCallback delegate;

        public Adapter(Executor executor, CameraCaptureSession.StateCallback delegate) {
            this.executor = executor;
            this.delegate = delegate;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // The delegate runs later on the executor, not within this callback, so it may see the
            // session after the camera has moved on.
            executor.execute(() -> delegate.onConfigured(session));
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            executor.execute(() -> delegate.onConfigureFailed(session));
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            // onClosed and onCaptureQueueEmpty are posted as DispatchRunnable objects instead of
            // lambdas.
            executor.execute(new DispatchRunnable(this, session, (byte) 0));
        }

        @Override
        public void onCaptureQueueEmpty(CameraCaptureSession session) {
            // onReady and onActive are not overridden, so the delegate never gets them through
            // this adapter.
            executor.execute(new DispatchRunnable4(this, session, (byte) 1));
        }
    }
}
