// Stand-in for CameraX's CameraCapturePipeline (the camera library is not served here): what the camera does before
// a still is taken and after.
package androidx.camera.core.imagecapture;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraCapturePipeline {
    ListenableFuture<Void> invokePreCapture();

    ListenableFuture<Void> invokePostCapture();
}
