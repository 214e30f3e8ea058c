// Stand-in for CameraX's TakePictureRequest (the camera library is not served here): one picture asked for, whose
// callback hears its failure on the app's executor.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.util.concurrent.Executor;

import unnamed.DispatchRunnable3;

public final class TakePictureRequest {
    private final Executor appExecutor;
    private final ImageCapture.OnImageSavedCallback callback;

    public TakePictureRequest(Executor appExecutor, ImageCapture.OnImageSavedCallback callback) {
        this.appExecutor = appExecutor;
        this.callback = callback;
    }

    public void onError(ImageCaptureException exception) {
        appExecutor.execute(new DispatchRunnable3(this, exception, (byte) 4));
    }

    public static void a(TakePictureRequest request, ImageCaptureException exception) {
        request.callback.onError(exception);
    }
}
