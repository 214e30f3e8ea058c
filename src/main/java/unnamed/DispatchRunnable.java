/*
 * Wraps one of six callback deliveries in a Runnable. The kind byte picks the branch, and the two
 * object fields give the receiver and the argument, cast to whatever types that branch expects.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

import androidx.camera.core.SurfaceRequest;

import com.ixrevan.sns.internal.features.presentation.camera.photo.document.AnalysedFrameHandler;

public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object notNull;
    public final Object target;

    /**
     * Parameter order differs from field order, with kind last. If kind does not match the
     * objects, run fails with ClassCastException.
     */
    public DispatchRunnable(Object notNull, Object target, byte kind) {
        this.kind = kind;
        this.notNull = notNull;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 have their own branches; any other value falls to the default, which hands
        // a camera frame to the frame handler.
        switch (this.kind) {
            case 0:
                SessionStateCallbacks.Adapter forwarder = (SessionStateCallbacks.Adapter) this.notNull;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.target;
                forwarder.delegate.onClosed(cameraCaptureSession);
                return;
            case 1:
                CameraAvailability.CallbackWrapper wrapper = (CameraAvailability.CallbackWrapper) this.notNull;
                String str = (String) this.target;
                wrapper.callback.onCameraUnavailable(str);
                return;
            case 2:
                ValueStore.Entry entry = (ValueStore.Entry) this.notNull;
                ((ValueListeners.Listener) this.target).onChanged(entry.value);
                return;
            case 3:
                EventPipeline.Stage stage = (EventPipeline.Stage) this.notNull;
                PipelineEvent event = (PipelineEvent) this.target;
                stage.sink().accept(event);
                return;
            case 4:
                SurfaceRequest.a((SurfaceRequest.TransformationInfoListener) this.notNull, (SurfaceRequest.TransformationInfo) this.target);
                return;
            default:
                AnalysedFrameHandler.onFrame((AnalysedFrameHandler) this.notNull, (com.ixrevan.sns.core.presentation.base.CameraFrame) this.target);
                return;
        }
    }
}
