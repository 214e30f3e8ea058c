/*
 * Helpers that report whether the device location service is switched on.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import kotlin.jvm.functions.Function0;


public abstract class LocationUtils {
    /**
     * A null manager counts as off. From Android 9 the system-wide switch is read directly; before
     * that, location counts as on when either the network or the GPS provider is enabled.
     */
    public static final boolean isLocationEnabled(LocationManager locationManager) {
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return locationManager.isLocationEnabled();
            }
            if (locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")) {
                return true;
            }
        }
        return false;
    }

    public static Function0 createLocationEnabledProvider(Context context) {
        LocationManager systemService = context.getApplicationContext().getSystemService(LocationManager.class);
        // The manager is fetched once from the application context, but the check runs anew on
        // each invoke.
        return () -> isLocationEnabled(systemService);
    }
}
