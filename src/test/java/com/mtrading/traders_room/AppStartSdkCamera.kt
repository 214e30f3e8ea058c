/*
 * Runs the SDK's document-capture step against a synthetic back camera and reports what happens. A
 * shadow CameraManager registers camera "0" with back-facing characteristics. CameraSensor.images
 * supplies two 64x48 frames: an even grey table, then the same table with a dark block on it.
 * Dart's launch call for an applicant whose only step is IDENTITY starts the SDK activity, built
 * from the host's recorded intent. The test polls the camera screen's side and hint texts,
 * printing each change, then lists the images the document server holds for the token.
 */
package com.mtrading.traders_room

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.widget.TextView
import androidx.camera.core.CameraSensor
import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.DocumentServer
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import java.time.Duration

/**
 * The SDK's camera started by hand (README): a back camera whose sensor sees a light table, then an ID card on it;
 * Dart's launch through the SDK plugin for an applicant whose flow is the identity step; the camera screen's hints,
 * and the photos that reach the backend.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartSdkCamera {
    @Test
    fun launch() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shadow.extract<ShadowCameraManager>(host.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val table = Color.rgb(220, 220, 220)
        CameraSensor.images = listOf(Bitmap.createBitmap(IntArray(64 * 48) { table }, 64, 48, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(IntArray(64 * 48) { i -> if (i % 64 in 12 until 52 && i / 64 in 9 until 39) Color.rgb(30, 30, 90) else table }, 64, 48, Bitmap.Config.ARGB_8888))
        val codec = StandardMethodCodec.INSTANCE
        val dart = host.flutterEngine.dartExecutor
        dart.setDartMessageHandler(SNSMobileSdkPlugin.CHANNEL) { message, reply ->
            println("Dart <- ${codec.decodeMethodCall(message).method}")
            reply.reply(codec.encodeSuccessEnvelope(null))
        }
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"))
        println("Dart -> launch")
        dart.handleMessageFromDart(SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(MethodCall("launch", mapOf("accessToken" to token, "locale" to "en")))) {}
        val sdk = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var shown = ""
        // Up to 1500 rounds of 10 ms looper time. return@repeat ends only the current round, so
        // after "Document sent" the remaining rounds skip idling and sleeping but still read the
        // screen.
        repeat(1500) {
            val screen = sdk.supportFragmentManager.fragments.firstOrNull()
            // text stays null until the first fragment has a view; comparing it with shown makes
            // only changes print.
            val text = screen?.view?.let { "${it.findViewById<TextView>(R.id.sns_document_side).text} | ${it.findViewById<TextView>(R.id.sns_document_hint).text}" }
            if (text != null && text != shown) println("SDK screen: ${screen.javaClass.simpleName}: ${text.also { shown = it }}")
            if (shown.startsWith("Document sent")) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        DocumentServer.images(token).forEach { println("backend: ${it.idDocType} ${it.side}, ${it.bytes.size} bytes") }
    }
}
