package unnamed;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The camera's control: the capture callbacks its session's requests report to, and the capture requests it hands to
 * the camera. While a submission is under way the control is in use.
 */
public final class CameraController {
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    public final ValueConsumer requestSink;
    public int useCount;

    /** requestSink takes each list of capture requests, as the camera issues them. */
    public CameraController(ValueConsumer requestSink) {
        this.requestSink = requestSink;
    }

    /** The callbacks with the executor each is called on. */
    public static final class CallbackRegistry {
        public final Set<CameraCaptureCallback> callbacks = new HashSet<>();
        public final Map<CameraCaptureCallback, Executor> callbackExecutors = new HashMap<>();
    }

    /** A submission is done: the control is no longer in use for it. */
    public void finishSubmission() {
        useCount--;
    }
}
