package unnamed;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.CameraCaptureResult;

/** A camera2 capture result as the camera library reads it. */
public final class CaptureResultAdapter implements CameraCaptureResult {
    public final TotalCaptureResult result;

    public CaptureResultAdapter(TotalCaptureResult result) {
        this.result = result;
    }

    @Override
    public CaptureResult getCaptureResult() {
        return result;
    }
}
