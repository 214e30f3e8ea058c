package unnamed;

import androidx.camera.core.FocusMeteringResult;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs one focus and metering action at a time on the camera's executor. An action ends when the
 * camera reports focus, or unsuccessful once its auto-cancel time has passed; a new action cancels
 * the one before.
 */
public final class FocusMeteringController {
    public final ScheduledExecutorService executor;
    public long currentToken;
    public boolean meteringActive;
    public Future timeoutFuture;
    public FutureAdapter.Completer<FocusMeteringResult> resultCompleter;

    public FocusMeteringController(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public ListenableResult<FocusMeteringResult> startFocusAndMetering(long autoCancelMillis) {
        FutureAdapter.Completer<FocusMeteringResult> completer = new FutureAdapter.Completer<>();
        executor.execute(() -> {
            if (resultCompleter != null) {
                resultCompleter.setException(new IllegalStateException("Cancelled by another startFocusAndMetering()"));
            }
            if (timeoutFuture != null) {
                timeoutFuture.cancel(true);
            }
            long token = ++currentToken;
            meteringActive = true;
            resultCompleter = completer;
            timeoutFuture = executor.schedule(new FocusResetRunnable(this, token), autoCancelMillis, TimeUnit.MILLISECONDS);
        });
        return completer.future;
    }

    /** The camera's report on the running action's focus. */
    public void onFocusResult(boolean focused) {
        executor.execute(() -> {
            if (!meteringActive) {
                return;
            }
            meteringActive = false;
            if (timeoutFuture != null) {
                timeoutFuture.cancel(true);
                timeoutFuture = null;
            }
            resultCompleter.set(FocusMeteringResult.create(focused));
            resultCompleter = null;
        });
    }
}
