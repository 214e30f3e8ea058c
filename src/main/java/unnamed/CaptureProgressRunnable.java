/*
 * Captures one capture-progress event (session, request and partial result) as a Runnable, so it
 * can be handed to an executor. When run, it passes the three values unchanged to the delegate's
 * onCaptureProgressed.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

public final class CaptureProgressRunnable implements Runnable {

    public final CaptureCallbacks.Forwarder callback;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureResult result;

    public CaptureProgressRunnable(CaptureCallbacks.Forwarder callback, CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
        this.callback = callback;
        this.session = session;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.delegate.onCaptureProgressed(session, request, result);
    }

}
