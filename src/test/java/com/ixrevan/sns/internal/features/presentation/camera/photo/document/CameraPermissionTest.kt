/*
 * Launches the SDK up to the document camera and walks its camera permission flow: the first
 * prompt, the rationale after a denial, its Settings button and its Cancel button. start has the
 * backend serve the alert texts, and answerPrompt checks that the last request asked for CAMERA
 * alone before it feeds an answer back to the activity. The handler and rationale getters read the
 * current DocumentCameraFragment's permissionRequestHandler on every access. tearDown takes the
 * activity to destroyed and shuts the SDK down; screen is lateinit, so each test must call start
 * first.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.Manifest.permission.CAMERA
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CameraPermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<SNSAppActivity>
    private val activity get() = screen.get()
    /**
     * The first fragment is expected to be the document camera; a different one fails the cast.
     */
    private val handler get() = (activity.supportFragmentManager.fragments.first() as DocumentCameraFragment).permissionRequestHandler
    /**
     * A dialog that exists but is not showing reads as null, so a dismissed rationale counts as
     * gone.
     */
    private val rationale get() = handler.dialog?.takeIf { it.isShowing }

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        SNSMobileSDK.shutdown()
    }

    /** The host launches the SDK; its identity step opens the document camera, which asks for the camera. */
    private fun start() {
        val strings = mapOf("sns_alert_lackOfCameraPermissions" to "Allow the camera", "sns_alert_action_settings" to "Settings", "sns_alert_action_cancel" to "Cancel")
        screen = DocumentCameraScreen.launch(BackendServer.createApplicant(steps = listOf("IDENTITY"), strings = mapOf("en" to strings)))
        ShadowLooper.idleMainLooper()
    }

    /** The system prompt, the camera's alone, gets [granted] as its answer. */
    private fun answerPrompt(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(CAMERA), request.requestedPermissions.toList())
        if (granted) shadowOf(app).grantPermissions(CAMERA)
        // 0 and -1 are Android's granted and denied results. The permission is granted in the
        // shadow first, so a later permission check agrees with this answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(if (granted) 0 else -1))
        ShadowLooper.idleMainLooper()
    }

    /** The camera screen asks; the grant ends the request, and the camera group reads granted. */
    @Test
    fun theCameraScreenAsksForTheCamera() {
        start()
        // Before any answer, the camera group reads false.
        assertEquals(mapOf("camera" to false), handler.permissionGroupStatus)
        answerPrompt(granted = true)
        assertNull(rationale)
        assertEquals(mapOf("camera" to true), handler.permissionGroupStatus)
    }

    /** Denied: the rationale; Settings asks again while the system would, else opens app settings; a grant there counts on return. */
    @Test
    fun deniedThenRationaleThenAgainThenSettings() {
        start()
        answerPrompt(granted = false)
        assertEquals("Allow the camera", rationale!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // While the system would still show a rationale, Settings is expected to prompt again; the
        // request object is compared by identity to prove a new prompt.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        val first = shadowOf(activity).lastRequestedPermission
        rationale!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(first !== shadowOf(activity).lastRequestedPermission)
        answerPrompt(granted = false)
        // Once the system would no longer show a rationale, Settings opens the app's details page
        // instead.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, false)
        // Clearing the queue makes nextStartedActivity below return the settings intent.
        shadowOf(activity).clearNextStartedActivities()
        rationale!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
        // A request made while the user is in settings must start no further activity.
        handler.requestPermissions()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(app).grantPermissions(CAMERA)
        // Pausing and resuming the activity is the return from settings, and the grant made there
        // is then counted.
        screen.pause().resume()
        ShadowLooper.idleMainLooper()
        assertNull(rationale)
        assertEquals(mapOf("camera" to true), handler.permissionGroupStatus)
    }

    /** Denied, then Cancel on the rationale: the screen is left as back leaves it, and the SDK closes. */
    @Test
    fun deniedThenCancelLeaves() {
        start()
        answerPrompt(granted = false)
        rationale!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Finishing may take several looper turns, so the test waits for it.
        DocumentCameraScreen.idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
