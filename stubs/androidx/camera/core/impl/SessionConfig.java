// Stand-in for CameraX's session config (SessionConfig; the camera library is not served here): the camera device
// state callbacks that a camera's attached use cases ask for.
package androidx.camera.core.impl;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionConfig {
    private final List<CameraDevice.StateCallback> deviceStateCallbacks;

    private SessionConfig(List<CameraDevice.StateCallback> deviceStateCallbacks) {
        this.deviceStateCallbacks = Collections.unmodifiableList(new ArrayList<>(deviceStateCallbacks));
    }

    public List<CameraDevice.StateCallback> getDeviceStateCallbacks() {
        return deviceStateCallbacks;
    }

    /** Gathers the callbacks of the use cases attached so far. */
    public static final class Builder {
        private final List<CameraDevice.StateCallback> deviceStateCallbacks = new ArrayList<>();

        public void addDeviceStateCallback(CameraDevice.StateCallback callback) {
            deviceStateCallbacks.add(callback);
        }

        public SessionConfig build() {
            return new SessionConfig(deviceStateCallbacks);
        }
    }
}
