package unnamed;

import io.sentry.SentryDateProvider;

/**
 * Gives Sentry a new SystemClockDate on every call, never a cached one.
 */
public final class ClockDateProvider implements SentryDateProvider {
    @Override
    public final SentryDate a() {
        return new SystemClockDate();
    }
}
