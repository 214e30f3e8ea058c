package com.ixrevan.sns.internal.features.data.model.geo

/** A location fix: where, how accurate in metres, and whether a mock provider gave it. */
data class GeoLocation(val latitude: Double, val longitude: Double, val accuracy: Float, val isMock: Boolean)
