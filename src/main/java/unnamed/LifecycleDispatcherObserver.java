package unnamed;

/**
 * Pauses, resumes or tears down the holder's queue as the observed lifecycle changes.
 */
public final class LifecycleDispatcherObserver implements androidx.lifecycle.k {
    public final androidx.lifecycle.g lifecycleHolder;
    public final LifecycleCallback callback;

    public LifecycleDispatcherObserver(androidx.lifecycle.g lifecycleHolder, LifecycleCallback callback) {
        this.lifecycleHolder = lifecycleHolder;
        this.callback = callback;
    }

    @Override
    public final void g(LifecycleOwner source, androidx.lifecycle.f.a event) {
        androidx.lifecycle.f lifecycle = source.getLifecycle();
        androidx.lifecycle.f.b state = lifecycle.b();
        androidx.lifecycle.f.b destroyed = androidx.lifecycle.f.b.DESTROYED;
        androidx.lifecycle.g holder = this.lifecycleHolder;
        // Destroyed wins over every other check. The callback is cancelled and the holder cleaned
        // up, so no queued work outlives the owner.
        if (state == destroyed) {
            this.callback.cancel(null);
            holder.a();
            return;
        }
        int compareTo = source.getLifecycle().b().compareTo(holder.b_3);
        PausableQueue queue = holder.c;
        // Below the minimum state the queue is paused; otherwise it is resumed.
        if (compareTo < 0) {
            queue.paused = true;
            return;
        }
        // Already running, so there is nothing to resume and the finished check is skipped.
        if (!queue.paused) {
            return;
        }
        // A finished queue is never drained again; trying to resume it fails instead.
        boolean finished = queue.finished;
        String message = "Cannot resume a finished dispatcher";
        if (!finished) {
            queue.paused = false;
            queue.drain();
            return;
        }
        Preconditions.fail(message);
    }
}
