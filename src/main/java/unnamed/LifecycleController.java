package unnamed;

import androidx.lifecycle.Lifecycle;

import kotlinx.coroutines.Job;

/**
 * Runs a queue's work only while a lifecycle is at least in the minimum state: its observer pauses
 * and resumes the queue, and a destroyed lifecycle cancels the job and finishes the queue.
 */
public final class LifecycleController {
    public final Lifecycle lifecycle;
    public final Lifecycle.State minState;
    public final PausableQueue queue;
    private final LifecycleDispatcherObserver observer;

    public LifecycleController(Lifecycle lifecycle, Lifecycle.State minState, PausableQueue queue, Job job) {
        this.lifecycle = lifecycle;
        this.minState = minState;
        this.queue = queue;
        this.observer = new LifecycleDispatcherObserver(this, job);
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            job.cancel(null);
            finish();
        } else {
            lifecycle.addObserver(observer);
        }
    }

    /** Stops observing and finishes the queue: what is queued runs now, and it never pauses again. */
    public void finish() {
        lifecycle.removeObserver(observer);
        queue.finished = true;
        queue.paused = false;
        queue.drain();
    }
}
