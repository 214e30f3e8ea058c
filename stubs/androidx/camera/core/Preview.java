// Stand-in for CameraX's Preview (the camera library is not served here): asks its surface provider for a surface on
// the provider's executor, and asks again when the camera resets the preview.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

import unnamed.TaskDispatcher;

public final class Preview {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final Size resolution;
    private Executor executor;
    private SurfaceProvider surfaceProvider;

    public Preview(Size resolution) {
        this.resolution = resolution;
    }

    public void setSurfaceProvider(Executor executor, SurfaceProvider surfaceProvider) {
        this.executor = executor;
        this.surfaceProvider = surfaceProvider;
        notifyReset();
    }

    /** A new surface request for the provider, as when the camera's session must be set up again. */
    public void notifyReset() {
        if (surfaceProvider != null) {
            SurfaceProvider provider = surfaceProvider;
            SurfaceRequest request = new SurfaceRequest(resolution);
            executor.execute(new TaskDispatcher(provider, request, (byte) 2));
        }
    }

    /** Hands the request to the provider, as the provider's executor runs it. */
    public static void c(SurfaceProvider surfaceProvider, SurfaceRequest request) {
        surfaceProvider.onSurfaceRequested(request);
    }
}
