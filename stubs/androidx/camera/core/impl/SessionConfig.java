// Stand-in for CameraX's SessionConfig (the camera library is not served here): the capture callbacks a session's
// requests report to, the listeners told when the session's surfaces fail, and the camera device state callbacks
// that a camera's attached use cases ask for.
package androidx.camera.core.impl;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionConfig {
    /** Why a session cannot go on as configured. */
    public enum SessionError {
        SESSION_ERROR_SURFACE_NEEDS_RESET,
        SESSION_ERROR_UNKNOWN
    }

    /** Told of a session's error; the camera posts it on its executor. */
    public interface ErrorListener {
        void onError(SessionConfig sessionConfig, SessionError error);
    }

    public final List<CameraCaptureCallback> cameraCaptureCallbacks;
    private final List<CameraDevice.StateCallback> deviceStateCallbacks;

    SessionConfig(List<CameraCaptureCallback> cameraCaptureCallbacks, List<CameraDevice.StateCallback> deviceStateCallbacks) {
        this.cameraCaptureCallbacks = cameraCaptureCallbacks;
        this.deviceStateCallbacks = Collections.unmodifiableList(new ArrayList<>(deviceStateCallbacks));
    }

    public List<CameraDevice.StateCallback> getDeviceStateCallbacks() {
        return deviceStateCallbacks;
    }

    public static final class Builder {
        private final List<CameraCaptureCallback> cameraCaptureCallbacks = new ArrayList<>();
        private final List<CameraDevice.StateCallback> deviceStateCallbacks = new ArrayList<>();

        public Builder addCameraCaptureCallback(CameraCaptureCallback callback) {
            if (!cameraCaptureCallbacks.contains(callback)) {
                cameraCaptureCallbacks.add(callback);
            }
            return this;
        }

        /** Whether the callback was there to remove. */
        public boolean removeCameraCaptureCallback(CameraCaptureCallback callback) {
            return cameraCaptureCallbacks.remove(callback);
        }

        /** Gathers the callbacks of the use cases attached so far. */
        public void addDeviceStateCallback(CameraDevice.StateCallback callback) {
            deviceStateCallbacks.add(callback);
        }

        public SessionConfig build() {
            return new SessionConfig(new ArrayList<>(cameraCaptureCallbacks), deviceStateCallbacks);
        }
    }
}
