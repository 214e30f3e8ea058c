package com.ixrevan.sns.internal.core.presentation.android.location

/** What the location logic wants: an [AcquireLocation], or null to stop listening. */
interface LocationRequest

/** How a location request ended. */
interface LocationResult

/** Neither the fine nor the coarse location permission is granted. */
object LocationNoPermission : LocationResult {
    override fun toString() = "NoPermission"
}

/** No last fix fresh enough, and neither the GPS nor the network provider is enabled. */
object LocationNoProvider : LocationResult {
    override fun toString() = "NoProvider"
}
