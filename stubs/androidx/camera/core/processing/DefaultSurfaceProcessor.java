// Stand-in for CameraX's DefaultSurfaceProcessor (the camera library is not served here; no GL renderer is rebuilt):
// gives each input request a surface of its own on the processor's thread and releases it once the camera is done.
package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.Executor;

import unnamed.DispatchRunnable3;

public final class DefaultSurfaceProcessor implements SurfaceProcessor {
    private final Executor glExecutor;
    /** The input surfaces given and not yet released. */
    public int inputSurfaceCount;

    public DefaultSurfaceProcessor(Handler glHandler) {
        this.glExecutor = glHandler::post;
    }

    @Override
    public void onInputSurface(SurfaceRequest request) {
        glExecutor.execute(new DispatchRunnable3(this, request, (byte) 2));
    }

    public static void j(DefaultSurfaceProcessor processor, SurfaceRequest request) {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
        Surface surface = new Surface(texture);
        if (!request.provideSurface(surface, processor.glExecutor, result -> {
            surface.release();
            texture.release();
            processor.inputSurfaceCount--;
        })) {
            surface.release();
            texture.release();
            return;
        }
        processor.inputSurfaceCount++;
    }
}
