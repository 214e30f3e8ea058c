/*
 * Wraps one platform capture session, together with a lock, a state that starts at OPENING, and a
 * stored request.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

/** A capture session's repeating request: submitted to the platform session while the session is open. */
public final class CaptureSessionController {
    public enum State { OPENING, OPENED, CLOSED }

    public final Object lock = new Object();
    public final CameraCaptureSession session;
    public State state = State.OPENING;
    public CaptureRequest config;

    public CaptureSessionController(CameraCaptureSession session) {
        this.session = session;
    }

    public void submit(CaptureRequest request) {
        try {
            // The null callback and handler mean this request reports no per-frame results here.
            // The platform replaces any earlier repeating request with this one.
            session.setRepeatingRequest(request, null, null);
        } catch (CameraAccessException e) {
            // The failure is only logged, and submit returns normally either way.
            Log.e("CaptureSession", "Unable to access camera: " + e.getMessage());
        }
    }
}
