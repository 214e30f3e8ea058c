// Stand-in for CameraX's SurfaceProcessorWithExecutor (the camera library is not served here): a surface processor
// that takes its input surfaces on its own executor.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.Executor;

import unnamed.TaskDispatcher;

public final class SurfaceProcessorWithExecutor implements SurfaceProcessor {
    private final SurfaceProcessor surfaceProcessor;
    private final Executor executor;

    public SurfaceProcessorWithExecutor(SurfaceProcessor surfaceProcessor, Executor executor) {
        this.surfaceProcessor = surfaceProcessor;
        this.executor = executor;
    }

    @Override
    public void onInputSurface(SurfaceRequest request) {
        executor.execute(new TaskDispatcher(this, request, (byte) 3));
    }

    public static void b(SurfaceProcessorWithExecutor processor, SurfaceRequest request) {
        processor.surfaceProcessor.onInputSurface(request);
    }
}
