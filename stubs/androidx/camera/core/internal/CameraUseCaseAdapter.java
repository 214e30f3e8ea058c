// Stand-in for CameraX's CameraUseCaseAdapter (the camera library is not served here): the use cases bound to one
// camera. A still capture bound without a preview gets an extra preview, whose surface the adapter makes itself (the
// library's own surface provider, WebViewCallbackHandler, hands each request here).
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.List;

import unnamed.WebViewCallbackHandler;

public final class CameraUseCaseAdapter {
    private CameraUseCaseAdapter() {
    }

    /** The use cases to bind: those given, and an extra preview when there is a still capture but no preview. */
    public static List<UseCase> withExtraPreview(List<UseCase> useCases) {
        List<UseCase> bound = new ArrayList<>(useCases);
        boolean capture = false;
        boolean preview = false;
        for (UseCase useCase : useCases) {
            capture |= useCase instanceof ImageCapture;
            preview |= useCase instanceof Preview;
        }
        if (capture && !preview) {
            Preview extra = new Preview.Builder().build();
            extra.setSurfaceProvider(new WebViewCallbackHandler((byte) 0));
            bound.add(extra);
        }
        return bound;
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
