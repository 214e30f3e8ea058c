/*
 * Camera2 device state callback that acts only on close: it logs through the camera and settles
 * the given completer with null, so the future behind that completer completes once the device
 * closes.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

/** Settles the camera's configAndClose future once the device it opened has closed again. */
public final class CloseCompleterCallback extends CameraDevice.StateCallback {
    public final CameraImpl camera;
    public final FutureAdapter.Completer completer;

    public CloseCompleterCallback(CameraImpl camera, FutureAdapter.Completer completer) {
        this.camera = camera;
        this.completer = completer;
    }

    /**
     * Opened, disconnected and error events are ignored here.
     */
    @Override
    public void onOpened(CameraDevice device) {
    }

    @Override
    public void onDisconnected(CameraDevice device) {
    }

    @Override
    public void onError(CameraDevice device, int error) {
    }

    @Override
    public void onClosed(CameraDevice device) {
        camera.debugLog("configAndClose: camera closed", null);
        // Settling a future that is already done has no effect and returns false.
        completer.set(null);
    }
}
