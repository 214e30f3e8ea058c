/*
 * Captures the arguments of a camera device error, so that passing it to the wrapped callback can
 * be posted as a Runnable and run later. run calls the delegate's onError with the same device and
 * error code.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public final class CameraErrorRunnable implements Runnable {
    public final DeviceStateCallbacks.Forwarder callback;
    public final CameraDevice device;
    public final int errorCode;

    public CameraErrorRunnable(DeviceStateCallbacks.Forwarder callback, CameraDevice device, int errorCode) {
        this.callback = callback;
        this.device = device;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        callback.delegate.onError(device, errorCode);
    }
}
