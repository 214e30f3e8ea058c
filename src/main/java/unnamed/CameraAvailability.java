package unnamed;

import android.hardware.camera2.CameraManager;

import java.util.concurrent.Executor;

/** Camera availability callbacks run on the camera code's executor. */
public final class CameraAvailability {
    private CameraAvailability() {
    }

    /** Registered with the camera manager; hands each availability change to the callback on the executor. */
    public static final class CallbackWrapper extends CameraManager.AvailabilityCallback {
        public final Executor executor;
        public final CameraManager.AvailabilityCallback callback;

        public CallbackWrapper(Executor executor, CameraManager.AvailabilityCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onCameraAvailable(String cameraId) {
            executor.execute(() -> callback.onCameraAvailable(cameraId));
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            executor.execute(new DispatchRunnable(this, cameraId, (byte) 1));
        }
    }
}
