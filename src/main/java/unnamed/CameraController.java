package unnamed;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
    public final Executor executor;
    public int useCount;

    /** requestSink takes each list of capture requests, as the camera issues them on executor. */
    public CameraController(ValueConsumer requestSink, Executor executor) {
        this.requestSink = requestSink;
        this.executor = executor;
    }

    /** The session's requests stop reporting to callback, once the executor gets to it. */
    public void removeSessionCameraCaptureCallback(CameraCaptureCallback callback) {
        executor.execute(new TaskDispatcher(this, callback, (byte) 0));
    }

    /** The control is in use until the executor has handed these requests to the camera. */
    public void submitCaptureRequests(List<?> requests) {
        useCount++;
        executor.execute(new TaskDispatcher(new RequestSubmitter(this), new ArrayList<>(requests), (byte) 1));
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
