/*
 * Two ways to adapt Camera2 device state callbacks. Forwarder moves each event off the thread that
 * delivers it by posting a task to an executor, which then calls the delegate. combine fans each
 * event out to a list of callbacks on the calling thread. The two can be stacked, for example by
 * forwarding to a combined callback.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.List;
import java.util.concurrent.Executor;

/** Camera2 device state callbacks run on the camera code's executor. */
public final class DeviceStateCallbacks {
    private DeviceStateCallbacks() {
    }

    /** Hands each state change of the device to the delegate on the executor, in order. */
    public static final class Forwarder extends CameraDevice.StateCallback {
        /**
         * Each event becomes its own task on this executor, so the order in which the delegate
         * sees events depends on the executor.
         */
        public final Executor executor;
        public final CameraDevice.StateCallback delegate;

        public Forwarder(Executor executor, CameraDevice.StateCallback delegate) {
            this.executor = executor;
            this.delegate = delegate;
        }

        @Override
        public void onOpened(CameraDevice camera) {
            executor.execute(() -> delegate.onOpened(camera));
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            executor.execute(() -> delegate.onDisconnected(camera));
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Unlike the other events, an error is posted as a CameraErrorRunnable built from this
            // forwarder, the device and the error code.
            executor.execute(new CameraErrorRunnable(this, camera, error));
        }

        @Override
        public void onClosed(CameraDevice camera) {
            executor.execute(() -> delegate.onClosed(camera));
        }
    }

    /** One callback that hands each state change to all the given callbacks, in their order. */
    public static CameraDevice.StateCallback combine(List<CameraDevice.StateCallback> callbacks) {
        // The list is read on every event rather than copied, so later changes to it are seen. An
        // empty list does nothing, and an exception from one callback stops the loop, so the
        // callbacks after it miss that event.
        return new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                for (CameraDevice.StateCallback callback : callbacks) {
                    callback.onOpened(camera);
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                for (CameraDevice.StateCallback callback : callbacks) {
                    callback.onDisconnected(camera);
                }
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                for (CameraDevice.StateCallback callback : callbacks) {
                    callback.onError(camera, error);
                }
            }

            @Override
            public void onClosed(CameraDevice camera) {
                for (CameraDevice.StateCallback callback : callbacks) {
                    callback.onClosed(camera);
                }
            }
        };
    }
}
