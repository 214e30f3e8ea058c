/*
 * Runs the document camera on Robolectric cameras fed with synthetic frames and checks capture,
 * upload and retry against the fake DocumentServer. Each test creates an applicant, sets
 * CameraSensor.images to the frames the camera will deliver and starts the flow with
 * DocumentCameraScreen.launch, which adds back camera "0". idleUntil then polls while the main
 * looper's clock advances. screen keeps the controller so tearDown can destroy the activity before
 * shutting down the SDK.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.hardware.camera2.CameraCharacteristics
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSensor
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.DocumentServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraScreen.frame
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraScreen.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class DocumentCameraFragmentTest {
    /**
     * A getter, so it always reads the current application's camera manager shadow.
     */
    private val device get() = DocumentCameraScreen.cameras

    /**
     * also stores the controller, so tearDown can destroy the activity.
     */
    private fun start(token: String): SNSAppActivity = DocumentCameraScreen.launch(token).also { screen = it }.get()

    private var screen: ActivityController<SNSAppActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        SNSMobileSDK.shutdown()
    }

    /** The document, then the selfie step's liveness screen sends its result with the fingerprint; the flow ends. */
    @Test
    fun framesWithAStillDocumentAreCapturedAndUploadedSideBySideWithAFlipWaitBetween() {
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY", "SELFIE"), featureFlags = setOf("FINGERPRINT"))
        // A front camera "1" is added for the selfie step's liveness screen.
        device.addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        })
        // frame(0, 0) has no dark pixel because no offset is below 0, so it shows no document.
        // frame(40, 30) has a 40×30 document in the 64×48 image.
        CameraSensor.images = listOf(frame(0, 0), frame(40, 30))
        val host = start(token)
        idleUntil { DocumentServer.images(token).isNotEmpty() }
        // The time of the front upload; the back upload must come at least 3000 ms later.
        val frontAt = SystemClock.uptimeMillis()
        assertEquals("BACK_SIDE", host.findViewById<TextView>(R.id.sns_document_side).text)
        idleUntil { DocumentServer.images(token).size == 2 }
        assertTrue(SystemClock.uptimeMillis() - frontAt >= 3000)
        // With no document type required, both sides are uploaded as ID_CARD.
        assertEquals(listOf("ID_CARD FRONT_SIDE", "ID_CARD BACK_SIDE"), DocumentServer.images(token).map { "${it.idDocType} ${it.side}" })
        // The liveness screen opens while the flow is still running, and the flow finishes only
        // after it.
        idleUntil { host.supportFragmentManager.fragments.firstOrNull() is SNSLiveness3dFaceFragment }
        assertFalse(host.isFinishing)
        idleUntil { host.isFinishing }
        val liveness = BackendServer.applicant(token).events.single { it.first == "liveness" }.second
        // The liveness event must carry status "disabled" and sdk_version 35 in its fingerprint
        // map.
        assertEquals(listOf("disabled", 35), listOf(liveness["status"], (liveness["fingerprint"] as Map<*, *>)["sdk_version"]))
    }

    @Test
    fun aSmallDocumentIsRejectedAFailedCaptureIsReportedAndARestartCapturesAgain() {
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"))
        // The backend requires a PASSPORT, and frame(10, 6) holds only a 10×6 document, which
        // gives the "Move closer" hint.
        DocumentServer.requireDocument(token, "PASSPORT")
        CameraSensor.images = listOf(frame(10, 6))
        val host = start(token)
        val hint = host.findViewById<TextView>(R.id.sns_document_hint)
        idleUntil { hint.text == "Move closer" }
        assertEquals("Move closer", hint.text)
        // After the auto control is clicked, each capture in this test comes from the capture
        // button.
        host.findViewById<View>(R.id.sns_document_auto).performClick()
        CameraSensor.images = listOf(frame(40, 30))
        idleUntil { hint.text == "Capturing" }
        // Removing camera "0" before capture makes it fail with "Not bound to a valid Camera",
        // shows retry and uploads nothing.
        device.removeCamera("0")
        host.findViewById<View>(R.id.sns_document_capture).performClick()
        val retry = host.findViewById<View>(R.id.sns_document_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Not bound to a valid Camera", hint.text)
        assertTrue(DocumentServer.images(token).isEmpty())
        // With the camera back, retry hides itself and restores "Capturing". The next capture then
        // uploads one PASSPORT front side.
        device.addCamera("0", DocumentCameraScreen.backCamera)
        retry.performClick()
        idleUntil { retry.visibility == View.GONE && hint.text == "Capturing" }
        host.findViewById<View>(R.id.sns_document_capture).performClick()
        idleUntil { DocumentServer.images(token).isNotEmpty() }
        assertEquals(listOf("PASSPORT FRONT_SIDE"), DocumentServer.images(token).map { "${it.idDocType} ${it.side}" })
    }
}
