package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;

/**
 * A camera2 device as the camera code reaches it: its calls go through the backend, which holds
 * the platform device and the handler of its callbacks.
 */
public final class CameraDeviceAccess {
    /** What holds the device; {@link CameraDeviceHolder} is the one kind. */
    public interface Backend {
    }

    public final CameraDeviceHolder backend;

    public CameraDeviceAccess(CameraDevice device, Handler handler) {
        this.backend = new CameraDeviceHolder(device, new CameraDeviceHolder.HandlerHolder(handler));
    }

    /** Opens a capture session of the config's outputs; its states reach the config's callback on its executor. */
    public void createCaptureSession(CameraSessionConfig config) throws CameraAccessException {
        backend.device.createCaptureSession((SessionConfiguration) config.impl.getSessionConfiguration());
    }
}
