package unnamed;

import io.sentry.ISentryExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Nothing is ever scheduled or run: returned futures are NoOpFuture, and isClosed stays false even
 * after close.
 */
public final class NoOpExecutorService implements ISentryExecutorService {
  public static final NoOpExecutorService instance = new NoOpExecutorService();

  @Override
  public final void close(final long timeoutMillis) {
    // noop
  }

  @Override
  public final Future schedule(final Runnable runnable, final long delayMillis) {
    return new NoOpFuture<>();
  }

  @Override
  public final boolean isClosed() {
    return false;
  }

  @Override
  public final Future<?> submit(final Runnable runnable) {
    return new NoOpFuture<Void>();
  }

  @Override
  public final <T> Future<T> submit(final Callable<T> callable) {
    return new NoOpFuture<>();
  }

  public final void prewarm() {
    // noop
  }
}
