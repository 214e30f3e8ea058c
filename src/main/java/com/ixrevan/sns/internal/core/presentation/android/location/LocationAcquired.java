/*
 * Result value carrying a GeoLocation that was obtained; LocationAcquisitionFragment hands it to
 * the logic's callback, and two instances are equal when their locations are equal.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import com.ixrevan.sns.internal.features.data.model.geo.GeoLocation;

import kotlin.jvm.internal.Intrinsics;

/**
 * A location was acquired.
 */
public final class LocationAcquired implements LocationResult {

    public final GeoLocation location;

    public LocationAcquired(GeoLocation geoLocation) {
        this.location = geoLocation;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationAcquired)) {
            return false;
        }
        LocationAcquired locationAcquired = (LocationAcquired) o;
        // Intrinsics.areEqual accepts a null on either side before it calls equals.
        return Intrinsics.areEqual(this.location, locationAcquired.location);
    }

    @Override
    public final int hashCode() {
        return this.location.hashCode();
    }

    @Override
    public final String toString() {
        return "Acquired(location=" + this.location + ")";
    }
}
