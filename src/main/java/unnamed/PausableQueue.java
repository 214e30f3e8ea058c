package unnamed;

import java.util.ArrayDeque;

/** Work that runs at once unless the queue is paused; paused work waits for the next drain. */
public final class PausableQueue {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    public boolean paused = true;
    public boolean finished;

    public void dispatch(Runnable work) {
        pending.add(work);
        drain();
    }

    public void drain() {
        Runnable work;
        while (!paused && (work = pending.poll()) != null) {
            work.run();
        }
    }
}
