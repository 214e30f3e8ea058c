/*
 * Runs a selfie step's liveness screen against a fake front camera and returns the calibration
 * status the screen shows. calibrate gives the camera an exposure compensation range with a 1 EV
 * step and feeds CameraSensor one uniform gray 16x12 frame. It then launches the SDK for a fresh
 * applicant and polls the main looper for up to 60 seconds until the status starts with
 * "Calibration:". Afterwards it destroys the activity, removes the camera and shuts the SDK down,
 * so several calls in one test each start clean.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Range
import android.util.Rational
import android.widget.TextView
import androidx.camera.core.CameraSensor
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraManager
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SNSLiveness3dFaceFragmentTest {
    /**
     * Holds the last applicant's token after calibrate returns, so a test can read that
     * applicant's backend events.
     */
    private lateinit var token: String

    /** Runs the liveness screen of a selfie step with [flags] on a front camera with exposure indexes -2..2 (1 EV each) that sees [gray]. */
    private fun calibrate(gray: Int, exposureRange: Range<Int> = Range(-2, 2), flags: Set<String> = setOf("LIVENESS_CALIBRATION")): String {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, exposureRange)
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 1))
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        val device = Shadow.extract<ShadowCameraManager>(manager).apply { addCamera("1", characteristics) }
        // Every frame the sensor yields has all 192 pixels at rgb(gray, gray, gray), so brightness
        // depends only on gray and the exposure.
        CameraSensor.images = listOf(Bitmap.createBitmap(IntArray(16 * 12) { Color.rgb(gray, gray, gray) }, 16, 12, Bitmap.Config.ARGB_8888))
        token = BackendServer.createApplicant(steps = listOf("SELFIE"), featureFlags = flags)
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        SNSMobileSDK.Builder(host).withAccessToken(token).build().launch()
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The status view may be absent, in which case the text is "null" and the loop keeps
        // polling.
        val status = { activity.get().findViewById<TextView>(R.id.sns_calibration_status)?.text.toString() }
        val deadline = System.currentTimeMillis() + 60_000
        // On timeout the loop just stops. The returned text then does not start with
        // "Calibration:", and the caller's assertion shows what was on screen.
        while (!status().startsWith("Calibration:") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        val shown = status()
        // The activity is torn down before its camera is removed and the SDK is shut down.
        activity.pause().stop().destroy()
        device.removeCamera("1")
        SNSMobileSDK.shutdown()
        return shown
    }

    @Test
    fun calibrationMovesExposureToBothEndsAndJudgesTheBrightnessChange() {
        // Gray 64 at -2 EV is 16 (0.06), at +2 EV 255 (1.0): (1.0 - 0.06) / 1.0 > 0.3.
        assertEquals("Calibration: ok", calibrate(64))
    }

    @Test
    fun calibrationFailsOnAFlatSceneAndIsSkippedWhenOffOrWithoutRange() {
        // A black scene stays 0 at every exposure: it fails rather than dividing by zero.
        assertEquals("Calibration: fail", calibrate(0))
        // A 0..0 range leaves no exposure change to compare, so the result is zeroCalibration
        // rather than ok or fail.
        assertEquals("Calibration: zeroCalibration", calibrate(64, Range(0, 0)))
        // Without the LIVENESS_CALIBRATION flag, calibration reports disabled.
        assertEquals("Calibration: disabled", calibrate(64, flags = emptySet()))
        // Without the FINGERPRINT flag the session sends its result without a fingerprint.
        assertEquals(mapOf("status" to "disabled", "fingerprint" to null), BackendServer.applicant(token).events.single { it.first == "liveness" }.second)
    }
}
