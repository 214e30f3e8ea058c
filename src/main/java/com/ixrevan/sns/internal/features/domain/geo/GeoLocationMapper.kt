package com.ixrevan.sns.internal.features.domain.geo

import android.location.Location
import android.os.Build

object GeoLocationMapper {
    /** Whether [location] came from a mock provider. */
    @JvmStatic
    fun fromLocation(location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= 31) location.isMock else @Suppress("DEPRECATION") location.isFromMockProvider
}
