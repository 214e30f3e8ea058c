package unnamed;

import io.sentry.ISentryExecutorService;

import java.util.concurrent.Future;

/**
 * Nothing is ever scheduled or run: returned futures are NoOpFuture, and isClosed stays false even
 * after a.
 */
public final class NoOpExecutorService implements ISentryExecutorService {
  public static final NoOpExecutorService instance = new NoOpExecutorService();

  @Override
  public final void a(final long timeoutMillis) {
    // noop
  }

  @Override
  public final Future b(final long delayMillis, final Runnable runnable) {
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
}
