/*
 * Keeps a LifecycleController's PausableQueue in step with the owner's lifecycle on every event.
 * When the owner is destroyed, the Job is cancelled and the controller finished. Below the
 * controller's minState the queue is paused. At or above it, a paused queue is unpaused and
 * drained, unless the queue is already finished.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleDispatcherObserver implements LifecycleEventObserver {
    public final LifecycleController lifecycleHolder;
    public final Job callback;

    public LifecycleDispatcherObserver(LifecycleController lifecycleHolder, Job callback) {
        this.lifecycleHolder = lifecycleHolder;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle lifecycle = source.getLifecycle();
        Lifecycle.State state = lifecycle.getCurrentState();
        Lifecycle.State destroyed = Lifecycle.State.DESTROYED;
        LifecycleController holder = this.lifecycleHolder;
        if (state == destroyed) {
            // The job is cancelled before finish runs on the controller.
            this.callback.cancel(null);
            holder.finish();
            return;
        }
        // Lifecycle states compare by declaration order, so a negative result means the owner sits
        // below minState.
        int compareTo = source.getLifecycle().getCurrentState().compareTo(holder.minState);
        PausableQueue queue = holder.queue;
        // Below the minimum state the queue is paused; otherwise it is resumed.
        if (compareTo < 0) {
            queue.paused = true;
            return;
        }
        // A queue that is already running needs no resume or drain.
        if (!queue.paused) {
            return;
        }
        boolean finished = queue.finished;
        String message = "Cannot resume a finished dispatcher";
        if (!finished) {
            queue.paused = false;
            queue.drain();
            return;
        }
        // Reached only for a paused, finished queue, which is reported and left paused.
        Preconditions.fail(message);
    }
}
