// Stand-in for CameraX's SessionConfig (the camera library is not served here): the capture callbacks a session's
// requests report to, and the listeners told when the session's surfaces fail.
package androidx.camera.core.impl;

import java.util.ArrayList;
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

    SessionConfig(List<CameraCaptureCallback> cameraCaptureCallbacks) {
        this.cameraCaptureCallbacks = cameraCaptureCallbacks;
    }

    public static final class Builder {
        private final List<CameraCaptureCallback> cameraCaptureCallbacks = new ArrayList<>();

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

        public SessionConfig build() {
            return new SessionConfig(new ArrayList<>(cameraCaptureCallbacks));
        }
    }
}
