// Stand-in for CameraX's 3A convergence check (ConvergenceUtils; the camera library is not served here): whether a
// capture result shows focus, exposure and white balance settled, so that a picture may be taken.
package androidx.camera.core.impl;

import android.hardware.camera2.CaptureResult;

public final class ConvergenceUtils {
    private ConvergenceUtils() {
    }

    /**
     * Focus is settled when it is locked, passively done or not running; white balance when converged or locked;
     * exposure when converged or locked, or when it asks for the flash while no torch stands in for the flash.
     */
    public static boolean is3AConverged(CameraCaptureResult result, boolean isTorchAsFlash) {
        CaptureResult capture = result.getCaptureResult();
        Integer af = capture.get(CaptureResult.CONTROL_AF_STATE);
        Integer ae = capture.get(CaptureResult.CONTROL_AE_STATE);
        Integer awb = capture.get(CaptureResult.CONTROL_AWB_STATE);
        boolean afDone = af == null || af == CaptureResult.CONTROL_AF_STATE_INACTIVE
                || af == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED || af == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED
                || af == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || af == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED;
        boolean aeDone = ae == null || ae == CaptureResult.CONTROL_AE_STATE_CONVERGED || ae == CaptureResult.CONTROL_AE_STATE_LOCKED
                || (ae == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED && !isTorchAsFlash);
        boolean awbDone = awb == null || awb == CaptureResult.CONTROL_AWB_STATE_CONVERGED || awb == CaptureResult.CONTROL_AWB_STATE_LOCKED;
        return afDone && aeDone && awbDone;
    }
}
