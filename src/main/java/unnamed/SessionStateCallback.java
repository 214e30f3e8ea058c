/*
 * Fans out capture session state changes to a fixed list of callbacks, calling each one directly
 * on the caller's thread.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

import java.util.Arrays;
import java.util.List;

/** Hands each state change of a capture session to every one of its callbacks, in the order given. */
public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final List<CameraCaptureSession.StateCallback> callbacks;

    public SessionStateCallback(CameraCaptureSession.StateCallback... callbacks) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, so callbacks can't be
        // added or removed later.
        this.callbacks = Arrays.asList(callbacks);
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // Callbacks run in list order; one that throws stops the rest from being called. State
        // methods not overridden here, such as onCaptureQueueEmpty, are not passed on.
        callbacks.forEach(callback -> callback.onConfigured(session));
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        callbacks.forEach(callback -> callback.onConfigureFailed(session));
    }

    @Override
    public void onReady(CameraCaptureSession session) {
        callbacks.forEach(callback -> callback.onReady(session));
    }

    @Override
    public void onActive(CameraCaptureSession session) {
        callbacks.forEach(callback -> callback.onActive(session));
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        callbacks.forEach(callback -> callback.onClosed(session));
    }
}
