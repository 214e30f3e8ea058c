// Stand-in for CameraX's VirtualCameraControl (the camera library is not served here): the control that takes a use
// case's stills: each runs through the camera's capture pipeline, pre-capture, the still, then post-capture, with the
// library's own chain steps (CallbackDispatcher; the step that takes the still calls b, as MultiCallbackHandler.apply
// does).
package androidx.camera.core.streamsharing;

import androidx.camera.core.imagecapture.CameraCapturePipeline;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Executor;

import unnamed.CallbackDispatcher;
import unnamed.FutureAdapter;
import unnamed.ListenableResult;

public final class VirtualCameraControl {
    private static final Executor DIRECT = Runnable::run;

    private VirtualCameraControl() {
    }

    /** Takes [still] through the pipeline once it is there; settles with the still's outcome after post-capture. */
    @SuppressWarnings("unchecked")
    public static ListenableFuture<Void> submitStillCaptureRequest(ListenableFuture<CameraCapturePipeline> pipeline, ListenableFutureTask<Void> still) {
        ListenableFuture<Void> preCaptured = Futures.transformAsync(pipeline, CameraCapturePipeline::invokePreCapture, DIRECT);
        ListenableResult<Void> taken = Futures.nonCancellationPropagating(Futures.transformAsync(preCaptured, v -> b(still, v), DIRECT));
        return Futures.transformAsync(pipeline, new CallbackDispatcher(taken, (byte) 1), DIRECT);
    }

    /** After the pre-capture: takes the still and answers it. */
    public static ListenableFutureTask<Void> b(ListenableFutureTask<Void> still, Void preCaptured) {
        still.run();
        return still;
    }

    /** Once the still is taken, or has failed: the pipeline's post-capture, then the still's outcome. */
    public static ListenableResult<Void> c(ListenableResult<Void> taken, CameraCapturePipeline pipeline) {
        FutureAdapter.Completer<Void> done = new FutureAdapter.Completer<>();
        taken.addListener(() -> pipeline.invokePostCapture().addListener(() -> Futures.propagate(taken, done.future.completion), DIRECT), DIRECT);
        return done.future;
    }
}
