/*
 * A request to obtain a location, carrying a freshness limit for reusing the last known fix.
 * Equality and hash depend on freshness alone, so a distinct-until-changed flow passes on only the
 * first of several requests with the same limit.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import unnamed.Duration;

/**
 * Requests location acquisition.
 * If no last known location at most [freshness] old is available, location updates are requested.
 */
public final class AcquireLocation implements LocationRequest {
    /**
     * Maximum age of a last known fix that may be reused, kept in the long encoding that
     * Duration.toString and Duration.compareTo read.
     */
    public final long freshness;

    public AcquireLocation(long freshness) {
        this.freshness = freshness;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AcquireLocation)) {
            return false;
        }
        AcquireLocation acquireLocation = (AcquireLocation) other;
        long freshness = this.freshness;
        long otherFreshness = acquireLocation.freshness;
        return freshness == otherFreshness;
    }

    @Override
    public final int hashCode() {
        long freshness = this.freshness;
        return Long.hashCode(freshness);
    }

    @Override
    public final String toString() {
        return "AcquireLocation(freshness=" + Duration.toString(this.freshness) + ")";
    }
}
