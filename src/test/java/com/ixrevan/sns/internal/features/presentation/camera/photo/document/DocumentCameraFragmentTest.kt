package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSensor
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.DocumentServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DocumentCameraFragmentTest {
    private val device get() = Shadow.extract<ShadowCameraManager>(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))
    private val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
    }

    /** A 64×48 light background with a dark document of [width]×[height] in its middle. */
    private fun frame(width: Int, height: Int) = Bitmap.createBitmap(IntArray(64 * 48) { i ->
        if (kotlin.math.abs(i % 64 - 32) < width / 2 && kotlin.math.abs(i / 64 - 24) < height / 2) Color.rgb(30, 30, 60) else Color.rgb(220, 220, 220)
    }, 64, 48, Bitmap.Config.ARGB_8888)

    /** Launches the SDK for the applicant of [token], as the host does; its identity step opens the document camera. */
    private fun start(token: String): SNSAppActivity {
        device.addCamera("0", characteristics)
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        SNSMobileSDK.Builder(host).withAccessToken(token).build().launch()
        val sdk = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { screen = it }.get()
        idleUntil { sdk.supportFragmentManager.fragments.firstOrNull() is DocumentCameraFragment }
        return sdk
    }

    /** The camera streams in real time: waits up to a minute of it, the main looper's clock moving along. */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    private var screen: ActivityController<SNSAppActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        SNSMobileSDK.shutdown()
    }

    @Test
    fun framesWithAStillDocumentAreCapturedAndUploadedSideBySideWithAFlipWaitBetween() {
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"))
        CameraSensor.images = listOf(frame(0, 0), frame(40, 30))
        val host = start(token)
        idleUntil { DocumentServer.images(token).isNotEmpty() }
        val frontAt = SystemClock.uptimeMillis()
        assertEquals("BACK_SIDE", host.findViewById<TextView>(R.id.sns_document_side).text)
        idleUntil { DocumentServer.images(token).size == 2 }
        assertTrue(SystemClock.uptimeMillis() - frontAt >= 3000)
        assertEquals(listOf("ID_CARD FRONT_SIDE", "ID_CARD BACK_SIDE"), DocumentServer.images(token).map { "${it.idDocType} ${it.side}" })
        idleUntil { host.findViewById<TextView>(R.id.sns_document_side).text == "Document sent" }
        assertEquals("Document sent", host.findViewById<TextView>(R.id.sns_document_side).text)
    }

    @Test
    fun aSmallDocumentIsRejectedAFailedCaptureIsReportedAndARestartCapturesAgain() {
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"))
        DocumentServer.requireDocument(token, "PASSPORT")
        CameraSensor.images = listOf(frame(10, 6))
        val host = start(token)
        val hint = host.findViewById<TextView>(R.id.sns_document_hint)
        idleUntil { hint.text == "Move closer" }
        assertEquals("Move closer", hint.text)
        host.findViewById<View>(R.id.sns_document_auto).performClick()
        CameraSensor.images = listOf(frame(40, 30))
        idleUntil { hint.text == "Capturing" }
        device.removeCamera("0")
        host.findViewById<View>(R.id.sns_document_capture).performClick()
        val retry = host.findViewById<View>(R.id.sns_document_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Not bound to a valid Camera", hint.text)
        assertTrue(DocumentServer.images(token).isEmpty())
        device.addCamera("0", characteristics)
        retry.performClick()
        idleUntil { retry.visibility == View.GONE && hint.text == "Capturing" }
        host.findViewById<View>(R.id.sns_document_capture).performClick()
        idleUntil { DocumentServer.images(token).isNotEmpty() }
        assertEquals(listOf("PASSPORT FRONT_SIDE"), DocumentServer.images(token).map { "${it.idDocType} ${it.side}" })
    }
}
