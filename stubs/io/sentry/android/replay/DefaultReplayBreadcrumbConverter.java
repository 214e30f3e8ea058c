package io.sentry.android.replay;

import io.sentry.Breadcrumb;
import io.sentry.ReplayBreadcrumbConverter;
import io.sentry.SentryOptions;
import io.sentry.rrweb.RRWebEvent;

/** Stand-in for the session-replay module's breadcrumb converter, which the core sets on the replay integration: with no replay recorded, no breadcrumb becomes a replay event. */
public final class DefaultReplayBreadcrumbConverter implements ReplayBreadcrumbConverter {
    public DefaultReplayBreadcrumbConverter(SentryOptions options) {
    }

    @Override
    public RRWebEvent convert(Breadcrumb breadcrumb) {
        return null;
    }
}
