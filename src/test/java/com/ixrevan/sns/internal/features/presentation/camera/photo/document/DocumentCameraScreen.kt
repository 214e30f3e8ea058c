package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import java.time.Duration

/** The document camera as the host reaches it, for the tests that run it. */
internal object DocumentCameraScreen {
    /** The cameras of the running test's own application. */
    val cameras get() = Shadow.extract<ShadowCameraManager>(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))

    val backCamera: CameraCharacteristics get() = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
    }

    /** A 64×48 light background with a dark document of [width]×[height] in its middle. */
    fun frame(width: Int, height: Int): Bitmap = Bitmap.createBitmap(IntArray(64 * 48) { i ->
        if (kotlin.math.abs(i % 64 - 32) < width / 2 && kotlin.math.abs(i / 64 - 24) < height / 2) Color.rgb(30, 30, 60) else Color.rgb(220, 220, 220)
    }, 64, 48, Bitmap.Config.ARGB_8888)

    /** Adds a back camera and launches the SDK for the applicant of [token], as the host does; its identity step opens the document camera. */
    fun launch(token: String): ActivityController<SNSAppActivity> {
        cameras.addCamera("0", backCamera)
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        SNSMobileSDK.Builder(host).withAccessToken(token).build().launch()
        val screen = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idleUntil { screen.get().supportFragmentManager.fragments.firstOrNull() is DocumentCameraFragment }
        return screen
    }

    /** The camera streams in real time: waits up to a minute of it, the main looper's clock moving along. */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }
}
