package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Executor helpers. */
public final class ExecutorUtils {
    private ExecutorUtils() {
    }

    /** Tasks run one at a time, in order, on the underlying executor; running is set while a pass drains. */
    public static final class SerialExecutor {
        public final Executor executor;
        public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
        public final AtomicBoolean running = new AtomicBoolean();

        public SerialExecutor(Executor executor) {
            this.executor = executor;
        }
    }
}
