// Stand-in for CameraX's capture result (CameraCaptureResult; the camera library is not served here): the camera2
// result of one capture, as the library's 3A checks read it.
package androidx.camera.core.impl;

import android.hardware.camera2.CaptureResult;

public interface CameraCaptureResult {
    CaptureResult getCaptureResult();
}
