package unnamed;

import android.hardware.camera2.TotalCaptureResult;

/** The steps of a still capture: some wait for a capture result that meets a condition. */
public final class CaptureSequence {
    private CaptureSequence() {
    }

    public static final class ResultWaiter {
        private ResultWaiter() {
        }

        /** Whether a capture result is the one waited for. */
        public interface Condition {
            boolean check(TotalCaptureResult result);
        }
    }
}
