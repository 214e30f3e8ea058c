package unnamed;

import io.sentry.SentryDate;
import io.sentry.SentryDateProvider;
import io.sentry.SentryNanotimeDate;

/**
 * Gives Sentry a new SentryNanotimeDate on every call, never a cached one.
 */
public final class ClockDateProvider implements SentryDateProvider {
    @Override
    public final SentryDate now() {
        return new SentryNanotimeDate();
    }
}
