/*
 * Ends one focus-metering session when run, but only if its token still equals the controller's
 * current token. In that case it marks metering inactive, cancels any timeout future with
 * interruption and completes the pending result as unsuccessful.
 */
package unnamed;

import androidx.camera.core.FocusMeteringResult;

import java.util.concurrent.Future;

public final class FocusResetRunnable implements Runnable
{

    public void run()
    {
        // A mismatch means a newer session has started, so this stale reset does nothing.
        if (token == controller.currentToken)
        {
            controller.meteringActive = false;
            Future future = controller.timeoutFuture;
            if (future != null)
            {
                future.cancel(true);
                controller.timeoutFuture = null;
            }
            FutureAdapter.Completer<FocusMeteringResult> completer = controller.resultCompleter;
            if (completer != null)
            {
                completer.set(FocusMeteringResult.create(false));
                controller.resultCompleter = null;
            }
        }
    }

    public FocusResetRunnable(FocusMeteringController controller, long token)
    {
        this.controller = controller;
        this.token = token;
    }
    public final FocusMeteringController controller;
    public final long token;
}
