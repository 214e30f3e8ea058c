/*
 * Pairs a camera2 CameraDevice with a holder wrapping an Android Handler, serving as the backend
 * type that CameraDeviceAccess declares.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

public class CameraDeviceHolder implements CameraDeviceAccess.Backend {
    public final CameraDevice device;
    public final HandlerHolder handlerHolder;

    public static final class HandlerHolder {
        public final Handler handler;

        public HandlerHolder(Handler handler) {
            this.handler = handler;
        }
    }

    public CameraDeviceHolder(CameraDevice cameraDevice, HandlerHolder handlerHolder) {
        // Calling getClass fails fast with NullPointerException when cameraDevice is null;
        // handlerHolder gets no such check.
        cameraDevice.getClass();
        this.device = cameraDevice;
        this.handlerHolder = handlerHolder;
    }
}
