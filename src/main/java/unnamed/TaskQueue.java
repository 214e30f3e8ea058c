package unnamed;

/** Queued work. */
public final class TaskQueue {
    private TaskQueue() {
    }

    /** A task whose action runs once; it is cleared once it has run. */
    public static final class PendingTask {
        public Runnable action;

        public PendingTask(Runnable action) {
            this.action = action;
        }
    }
}
