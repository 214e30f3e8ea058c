/*
 * Screen component that turns location requests from LocationLogic into fixes and reports each
 * outcome through the logic's callback. When the view is created, it combines an active flag
 * derived from the lifecycle with the logic's state, keeps only active AcquireLocation values,
 * drops repeats and hands each change to LocationUpdatesCollector. That collector calls
 * requestLocation, which checks permissions, reuses a last known fix that is fresh enough, or
 * registers listeners for GPS and network updates; a null value removes the listeners instead.
 * Every fix, whether reused or reported by a listener, goes through deliverLocation as a
 * LocationAcquired.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.core.content.PermissionChecker;

import com.ixrevan.sns.internal.core.common.FlowLifecycleExtensions;
import com.ixrevan.sns.internal.core.presentation.common.ScreenComponent;
import com.ixrevan.sns.internal.features.data.model.geo.GeoLocation;
import com.ixrevan.sns.internal.features.domain.geo.GeoLocationMapper;
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import unnamed.Duration;
import unnamed.DurationConversions;
import unnamed.ResultCallback;

public final class LocationAcquisitionFragment extends ScreenComponent {

    /**
     * Kept as a field so that the same instance registered in requestLocation can later be passed
     * to removeUpdates; networkListener plays the same role for the network provider.
     */
    public final LocationListener gpsListener;

    /**
     * Resolved from the supplied function on the first getValue and reused after that; every
     * outcome and log line goes through this one instance.
     */
    public final Lazy controller;

    public final String screenName;

    public final LocationListener networkListener;

    /**
     * Minimum interval between location updates, in milliseconds.
     */
    public static final long MIN_UPDATE_INTERVAL;

    static {
        // Builds five seconds in the Duration encoding; the next line turns it into the minTime in
        // milliseconds that requestLocationUpdates receives.
        long duration = DurationConversions.intToDuration(5, DurationUnit.SECONDS);
        // 5 seconds in whole milliseconds
        MIN_UPDATE_INTERVAL = ((int) duration & 1) == 1 && !Duration.isInfinite(duration) ? duration >> 1 : Duration.toLong(duration, DurationUnit.MILLISECONDS);
    }

    public LocationAcquisitionFragment(GeoFragment geoFragment, Function0 function) {
        super(geoFragment, null);
        this.screenName = "LocationAcquisition";
        this.controller = LazyKt.lazy(function);
        this.gpsListener = location -> onGpsLocation(this, location);
        this.networkListener = location -> onNetworkLocation(this, location);
    }

    public final void deliverLocation(Location location) {
        LocationLogic locationLogic = (LocationLogic) this.controller.getValue();
        // Latitude, longitude and accuracy are copied from the platform Location, and
        // GeoLocationMapper supplies the fourth argument.
        GeoLocation geoLocation = new GeoLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), GeoLocationMapper.fromLocation(location));
        locationLogic.log("onLocation: acquired");
        // When the logic holds no callback, the fix is logged and then dropped.
        ResultCallback resultCallback = locationLogic.callback;
        if (resultCallback != null) {
            resultCallback.deliver(new LocationAcquired(geoLocation));
        }
    }

    public static final void onGpsLocation(LocationAcquisitionFragment locationAcquisitionFragment, Location location) {
        locationAcquisitionFragment.deliverLocation(location);
    }

    public static final void onNetworkLocation(LocationAcquisitionFragment locationAcquisitionFragment, Location location) {
        locationAcquisitionFragment.deliverLocation(location);
    }

    /**
     * Outcomes, checked in order: no permission, a fresh last known fix, registered updates, or no
     * provider. Registered updates report later through the listeners, and the other three
     * outcomes report at once.
     */
    public static final void requestLocation(LocationAcquisitionFragment locationAcquisitionFragment, long freshness) {
        // The request is refused only when both fine and coarse permission are missing; either one
        // alone is enough to continue.
        if (PermissionChecker.checkSelfPermission(locationAcquisitionFragment.fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(locationAcquisitionFragment.fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != PermissionChecker.PERMISSION_GRANTED) {
            LocationLogic locationLogic = (LocationLogic) locationAcquisitionFragment.controller.getValue();
            locationLogic.log("onNoPermission");
            ResultCallback resultCallback = locationLogic.callback;
            if (resultCallback != null) {
                resultCallback.deliver(LocationNoPermission.INSTANCE);
            }
        } else {
            LocationManager locationManager = locationAcquisitionFragment.fragment.requireContext().getSystemService(LocationManager.class);
            Location lastKnownLocation;
            if (locationManager == null) {
                lastKnownLocation = null;
            } else {
                // GPS is tried first, and the network fix is used only when GPS has none, even if
                // the network fix is newer.
                lastKnownLocation = locationManager.getLastKnownLocation("gps");
                if (lastKnownLocation == null) {
                    lastKnownLocation = locationManager.getLastKnownLocation("network");
                }
            }
            // When neither provider has a last known fix, or there is no LocationManager, the
            // method goes straight to requesting updates.
            if (lastKnownLocation != null) {
                // Age is measured on the elapsed-realtime clock, the same clock as
                // Location.getElapsedRealtimeNanos, so wall-clock changes do not affect it.
                // Example: a fix 30 s old with a freshness of 1 min is delivered, and no updates
                // are requested.
                // The last known location is used if it is not older than the requested freshness
                if (Duration.compareTo(DurationConversions.longToDuration(SystemClock.elapsedRealtimeNanos() - lastKnownLocation.getElapsedRealtimeNanos(),
                        DurationUnit.NANOSECONDS), freshness) <= 0) {
                    locationAcquisitionFragment.deliverLocation(lastKnownLocation);
                    return;
                }
            }
            LocationManager providerManager = locationAcquisitionFragment.fragment.requireContext().getSystemService(LocationManager.class);
            // Updates are requested only if at least one provider is on; otherwise the logic
            // receives LocationNoProvider.
            if (providerManager != null
                    && (providerManager.isProviderEnabled("gps") || providerManager.isProviderEnabled("network"))) {
                LocationManager updatesManager = locationAcquisitionFragment.fragment.requireContext().getSystemService(LocationManager.class);
                if (updatesManager != null) {
                    LocationListener gpsListener = locationAcquisitionFragment.gpsListener;
                    if (updatesManager.isProviderEnabled("gps")) {
                        // A distance of zero lets any movement qualify, so MIN_UPDATE_INTERVAL
                        // alone limits updates. With both providers on, both listeners are
                        // registered and every fix from either one is delivered.
                        updatesManager.requestLocationUpdates("gps", MIN_UPDATE_INTERVAL, 0.0f, gpsListener);
                    }
                    LocationListener networkListener = locationAcquisitionFragment.networkListener;
                    if (updatesManager.isProviderEnabled("network")) {
                        updatesManager.requestLocationUpdates("network", MIN_UPDATE_INTERVAL, 0.0f, networkListener);
                        return;
                    }
                }
            } else {
                LocationLogic locationLogic = (LocationLogic) locationAcquisitionFragment.controller.getValue();
                locationLogic.log("onNoProvider");
                ResultCallback resultCallback = locationLogic.callback;
                if (resultCallback != null) {
                    resultCallback.deliver(LocationNoProvider.INSTANCE);
                    return;
                }
            }
        }
    }

    @Override
    public final String getLogTag() {
        return this.screenName;
    }

    @Override
    public final void onCreateViewComponent() {
        // The active flag comes from the current state of the view lifecycle, not from the
        // fragment's own lifecycle.
        StateFlow lifecycleState = FlowLifecycleExtensions.currentStateFlow(fragment.getViewLifecycleOwner().getLifecycle());
        LocationFlow locationFlow = new LocationFlow(lifecycleState);
        StateFlow stateFlow = ((LocationLogic) this.controller.getValue()).stateFlow;
        AcquiredLocationFilter acquiredLocationFilter = new AcquiredLocationFilter(null);
        // distinctUntilChanged relies on AcquireLocation equality, so a repeated request with the
        // same freshness starts no new lookup, while a change between a request and null registers
        // or removes updates.
        FlowLifecycleExtensions.observeFlow(FlowKt.distinctUntilChanged(FlowKt.combine(locationFlow, stateFlow, acquiredLocationFilter)), fragment.getViewLifecycleOwner(), new LocationUpdatesCollector(this, null));
    }
}
