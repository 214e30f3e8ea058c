/*
 * Collector for the filtered location stream: a non-null AcquireLocation starts a lookup through
 * LocationAcquisitionFragment.requestLocation with its freshness, and null removes both update
 * listeners from the LocationManager. Each invoke builds a fresh instance that holds the value and
 * runs without suspending.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.location.LocationManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class LocationUpdatesCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object request;
    public final LocationAcquisitionFragment acquisition;

    public LocationUpdatesCollector(LocationAcquisitionFragment locationAcquisitionFragment, Continuation continuation) {
        super(2, continuation);
        this.acquisition = locationAcquisitionFragment;
    }

    /**
     * create copies the incoming value into a new instance, as invoke does, so no state carries
     * over between values.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LocationUpdatesCollector locationUpdatesCollector = new LocationUpdatesCollector(this.acquisition, continuation);
        locationUpdatesCollector.request = obj;
        return locationUpdatesCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast is to AcquireLocation, matching what AcquiredLocationFilter lets through; null
        // arrives when the filter rejects a value.
        AcquireLocation acquireLocation = (AcquireLocation) value;
        Continuation continuation = (Continuation) completion;
        LocationUpdatesCollector locationUpdatesCollector = new LocationUpdatesCollector(this.acquisition, continuation);
        locationUpdatesCollector.request = acquireLocation;
        return locationUpdatesCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        AcquireLocation acquireLocation = (AcquireLocation) this.request;
        LocationAcquisitionFragment locationAcquisitionFragment = this.acquisition;
        if (acquireLocation != null) {
            LocationAcquisitionFragment.requestLocation(locationAcquisitionFragment, acquireLocation.freshness);
        } else {
            // Both listeners are removed even when only one or none was registered, because
            // removeUpdates ignores a listener it does not hold; with no LocationManager, nothing
            // is removed.
            LocationManager locationManager = locationAcquisitionFragment.fragment.requireContext().getSystemService(LocationManager.class);
            if (locationManager != null) {
                locationManager.removeUpdates(locationAcquisitionFragment.gpsListener);
                locationManager.removeUpdates(locationAcquisitionFragment.networkListener);
            }
        }
        return Unit.INSTANCE;
    }
}
