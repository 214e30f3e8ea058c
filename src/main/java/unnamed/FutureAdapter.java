package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;

/** A future settled from outside through its completion. */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** The settling side of an AdapterFuture; the tag names the operation. */
    public static final class Completion<T> {
        public AdapterFuture<T> future;
        public Object tag;

        public boolean complete(T value) {
            return future.set(value);
        }

        public boolean fail(Throwable failure) {
            return future.setException(failure);
        }

        /** Runs the listener if the future is cancelled. */
        public void addListener(Runnable listener, Executor executor) {
            future.addListener(() -> {
                if (future.isCancelled()) {
                    listener.run();
                }
            }, executor);
        }
    }

    /** Hands a new future's completer to the operation that settles it; answers a tag naming the operation. */
    public interface Resolver {
        Object attachCompleter(Completer completer);
    }

    /** Settles a future of its own: with a value, or with a failure. */
    public static final class Completer<T> {
        public final AdapterFuture<T> future;

        public Completer() {
            Completion<T> completion = new Completion<>();
            this.future = new AdapterFuture<>(completion);
            completion.future = this.future;
        }

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable failure) {
            return future.setException(failure);
        }
    }

    public static final class AdapterFuture<T> extends AbstractFuture<T> implements ListenableResult<T> {
        public final Completion<T> completion;

        public AdapterFuture(Completion<T> completion) {
            this.completion = completion;
        }

        public boolean setFailure(Throwable failure) {
            return setException(failure);
        }

        @Override
        public boolean set(T value) {
            return super.set(value);
        }

        @Override
        public boolean setException(Throwable failure) {
            return super.setException(failure);
        }
    }
}
