package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.impl.SessionConfig;

import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * The library's camera over one camera2 device: its id, the executor its device callbacks run on, the session config
 * of its attached use cases, and the quirk of devices that are configured once and closed before first use.
 */
public final class CameraImpl {
    public final UseCaseAttachState useCaseAttachState = new UseCaseAttachState();
    public final ConfigAndClose configAndClose = new ConfigAndClose();
    public final CameraManagerCompat cameraManager;
    public final CameraInfo cameraInfo;
    public final Executor executor;
    /** The use case that keeps a repeating request while no other use case streams; null while none is set. */
    public SurfaceUseCase surfaceUseCase;

    public CameraImpl(CameraManager manager, String cameraId, Executor executor) {
        this.cameraManager = new CameraManagerCompat(manager);
        this.cameraInfo = new CameraInfo(cameraId);
        this.executor = executor;
    }

    public void debugLog(String message, Throwable failure) {
        Log.d("Camera2CameraImpl", "{Camera@" + cameraInfo.cameraId + "} " + message, failure);
    }

    /** Whether the surface use case is attached, as the camera's executor finds it. */
    public FutureAdapter.AdapterFuture<Boolean> isSurfaceUseCaseAttached() {
        FutureAdapter.Completer<Boolean> completer = new FutureAdapter.Completer<>();
        executor.execute(new DispatchRunnable3(this, completer, (byte) 0));
        return completer.future;
    }

    public static String getUseCaseId(SurfaceUseCase useCase) {
        return "MeteringRepeating" + useCase.hashCode();
    }

    public static final class CameraManagerCompat {
        public final CameraManager impl;

        public CameraManagerCompat(CameraManager impl) {
            this.impl = impl;
        }
    }

    public static final class CameraInfo {
        public final String cameraId;

        public CameraInfo(String cameraId) {
            this.cameraId = cameraId;
        }
    }

    /** The session config of the use cases attached to the camera. */
    public static final class UseCaseAttachState {
        private final SessionConfig.Builder attachedBuilder = new SessionConfig.Builder();
        private final java.util.Set<String> attachedIds = new java.util.HashSet<>();

        public void setUseCaseAttached(String useCaseId) {
            attachedIds.add(useCaseId);
        }

        public boolean isUseCaseAttached(String useCaseId) {
            return attachedIds.contains(useCaseId);
        }

        public SessionConfig.Builder getAttachedBuilder() {
            return attachedBuilder;
        }
    }

    /** Configures a session on a placeholder surface as soon as the device opens, then closes session and device. */
    public static final class ConfigAndClose {
        public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                SurfaceTexture texture = new SurfaceTexture(0);
                texture.setDefaultBufferSize(640, 480);
                Surface surface = new Surface(texture);
                CameraCaptureSession.StateCallback closer = new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        session.close();
                        camera.close();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        camera.close();
                    }
                };
                try {
                    camera.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                            Collections.singletonList(new OutputConfiguration(surface)), Runnable::run, closer));
                } catch (CameraAccessException e) {
                    camera.close();
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                camera.close();
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                camera.close();
            }
        };
    }
}
