// Stand-in for CameraX's SurfaceProcessor (the camera library is not served here): takes the camera's surface
// requests to draw its frames into surfaces of its own.
package androidx.camera.core;

public interface SurfaceProcessor {
    void onInputSurface(SurfaceRequest request);
}
