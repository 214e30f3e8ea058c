package unnamed;

import androidx.camera.core.imagecapture.CameraCapturePipeline;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * The camera's still-capture pipeline: before a still, a task of the pipeline starts its control,
 * which readies the camera; after the still there is nothing to undo.
 */
public final class CapturePipeline implements CameraCapturePipeline {
    public final Control control;

    public CapturePipeline(Control control) {
        this.control = control;
    }

    /** Readies the camera for a still; fails when the camera can't take one. */
    public interface Control {
        ListenableResult<Void> start();
    }

    /** One still's run through the pipeline. */
    public static final class Task {
        public final CapturePipeline pipeline;

        public Task(CapturePipeline pipeline) {
            this.pipeline = pipeline;
        }
    }

    @Override
    public ListenableFuture<Void> invokePreCapture() {
        return Futures.transformAsync(com.google.common.util.concurrent.Futures.immediateFuture(null),
                new CallbackDispatcher(new Task(this), (byte) 0), MoreExecutors.directExecutor());
    }

    @Override
    public ListenableFuture<Void> invokePostCapture() {
        return com.google.common.util.concurrent.Futures.immediateFuture(null);
    }
}
