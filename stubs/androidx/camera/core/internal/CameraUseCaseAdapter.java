// Stand-in for CameraX's CameraUseCaseAdapter (the camera library is not served here): the use cases bound to one
// camera. A still capture bound without a preview gets an extra preview, whose surface the adapter makes itself (the
// library's own surface provider, WebViewCallbackHandler, hands each request here).
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.UseCase;

import java.util.List;

import unnamed.WebViewCallbackHandler;

public final class CameraUseCaseAdapter {
    private CameraUseCaseAdapter() {
    }

    /**
     * The extra preview a still capture bound without a preview needs, or null; each surface request it makes goes
     * to the library's provider, and into requests for the camera to release when it is done.
     */
    public static Preview extraPreview(List<UseCase> useCases, List<SurfaceRequest> requests) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageCapture) {
                Preview preview = new Preview(new Size(640, 480));
                Preview.SurfaceProvider provider = new WebViewCallbackHandler((byte) 0);
                preview.setSurfaceProvider(Runnable::run, request -> {
                    requests.add(request);
                    provider.onSurfaceRequested(request);
                });
                return preview;
            }
        }
        return null;
    }

    /** Gives the request a surface on a texture of the requested size; both are released once the camera is done. */
    public static void a(SurfaceRequest request) {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
        Surface surface = new Surface(texture);
        request.provideSurface(surface, Runnable::run, result -> {
            surface.release();
            texture.release();
        });
    }
}
