/*
 * Hosts GeoFragment in a test activity with shadowed location and permissions and checks its
 * permission prompt, rationale, location-settings dialog and fix freshness. start adds the
 * fragment synchronously and then sets its view model's strings, so the dialogs have text.
 * answerPrompt checks that only ACCESS_FINE_LOCATION was requested and feeds back the answer. The
 * fragment's view is a TextView that shows "latitude, longitude" of the location it accepts, and
 * shown reads it. Detaching and then attaching the fragment rebuilds its view, which is how the
 * tests come back from a settings screen.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GeoFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)!!
    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    /**
     * JUnit makes a new test instance per test, so each test gets its own fragment.
     */
    private val geo = GeoFragment()

    /**
     * elapsedRealtimeNanos is set ageMillis before now. For example, 30_000 makes a fix that is 30
     * seconds old.
     */
    private fun fix(ageMillis: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 52.5
        longitude = 13.4
        accuracy = 10f
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() - TimeUnit.MILLISECONDS.toNanos(ageMillis)
    }

    private fun start() {
        activity.supportFragmentManager.beginTransaction().add(R.id.sns_container, geo).commitNow()
        // The strings are set after the commit, and the looper is idled so that work posted with
        // them runs.
        geo.viewModel.strings.value = DynamicStrings(
            mapOf(
                "sns_alert_lackOfLocationPermissions" to "Allow location",
                "sns_alert_action_settings" to "Settings",
                "sns_alert_action_cancel" to "Cancel",
            )
        )
        ShadowLooper.idleMainLooper()
    }

    /** The system prompt for the location permission gets [granted] as its answer. */
    private fun answerPrompt(granted: Boolean) {
        // Robolectric turns a permission request into a started REQUEST_PERMISSIONS activity,
        // which is checked before the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(if (granted) 0 else -1))
        ShadowLooper.idleMainLooper()
    }

    private val shown get() = (geo.view as TextView).text.toString()

    /** The permission prompt, then a fresh last fix is the step's location. */
    @Test
    fun permissionThenFreshLastFix() {
        shadowOf(locationManager).setLocationEnabled(true)
        // A 30-second-old last fix is shown as soon as the permission is granted.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(ageMillis = 30_000))
        start()
        answerPrompt(granted = true)
        assertEquals("52.5, 13.4", shown)
    }

    /** A denial shows the rationale; Settings opens app details; a grant made there counts on return. */
    @Test
    fun deniedThenRationaleThenSettings() {
        shadowOf(locationManager).setLocationEnabled(true)
        start()
        answerPrompt(granted = false)
        // A denial must have created the rationale dialog; dialog!! fails otherwise.
        val rationale = geo.permissionsHandler.dialog!!
        assertEquals("Allow location", rationale.findViewById<TextView>(android.R.id.message)!!.text.toString())
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Here Settings goes straight to the app details page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A fresh fix and the grant are both in place before the fragment comes back.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(ageMillis = 0))
        activity.supportFragmentManager.beginTransaction().detach(geo).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(geo).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals("52.5, 13.4", shown)
    }

    /** Location off asks for settings; after it, a stale last fix is ignored for the next update, which finishes the step; no provider ends it. */
    @Test
    fun locationOffThenSettingsThenUpdates() {
        val results = mutableListOf<Boolean>()
        // The listener, keyed on GeoFragment's class name, records each "result_success" value.
        activity.supportFragmentManager.setFragmentResultListener(GeoFragment::class.java.name, activity) { _, it -> results += it.getBoolean("result_success") }
        // The permission is granted up front, so only the location-off path runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(false)
        start()
        val ask = geo.locationServiceDialog.dialog!!
        assertEquals("Allow location", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog's positive button opens the system location settings.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        shadowOf(locationManager).setLocationEnabled(true)
        // This fix is 120 seconds old. Unlike the 30-second fix above, it must not be shown or
        // finish the step.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(ageMillis = 120_000))
        activity.supportFragmentManager.beginTransaction().detach(geo).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(geo).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals("", shown)
        assertEquals(emptyList<Boolean>(), results)
        // The next update, with a new latitude, is shown and reported as success.
        shadowOf(locationManager).simulateLocation(fix(ageMillis = 0).apply { latitude = 48.1 })
        ShadowLooper.idleMainLooper()
        assertEquals("48.1, 13.4", shown)
        assertEquals(listOf(true), results)
        // After success, no GPS location requests remain registered.
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }
}
