package com.mtrading.traders_room

import android.content.Context
import android.os.Looper
import android.view.View
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodCodec
import io.flutter.plugin.common.StandardMethodCodec
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host's and the engine's method channels, called as Dart calls them. */
@RunWith(RobolectricTestRunner::class)
class HostChannelsTest {
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Dart's call; the answer, the error, or "notImplemented" when the reply is empty. */
    private fun call(channel: String, codec: MethodCodec, method: String, arguments: Any?): Any? {
        var answer: Any? = "no reply"
        host.flutterEngine.dartExecutor.handleMessageFromDart(channel, codec.encodeMethodCall(MethodCall(method, arguments))) {
            answer = if (it == null) "notImplemented" else try { codec.decodeEnvelope(it) } catch (e: FlutterException) { e }
        }
        return answer
    }

    /** getPartnerCode answers the stored partner code, null when there is none; other methods are not there. */
    @Test
    fun partnerCode() {
        val codec = StandardMethodCodec.INSTANCE
        assertNull(call(MainActivity.CHANNEL, codec, "getPartnerCode", null))
        host.getSharedPreferences("partner", Context.MODE_PRIVATE).edit().putString("partner_code", "P-17").commit()
        assertEquals("P-17", call(MainActivity.CHANNEL, codec, "getPartnerCode", null))
        assertEquals("notImplemented", call(MainActivity.CHANNEL, codec, "getPartnerName", null))
    }

    /** The engine's localization channel answers a string resource by name, null for an unknown one. */
    @Test
    fun localizedStrings() {
        val codec = JSONMethodCodec.INSTANCE
        val method = "Localization.getStringResource"
        assertEquals("Host app", call("flutter/localization", codec, method, JSONObject().put("key", "app_name").put("locale", "en-US")))
        assertNull(call("flutter/localization", codec, method, JSONObject().put("key", "no_such_string")))
        val error = call("flutter/localization", codec, method, JSONObject()) as FlutterException
        assertEquals("error", error.code)
        assertTrue(error.message!!.contains("key"))
    }

    /** A system-UI visibility change of the window reaches Dart as whether the overlays show. */
    @Test
    fun systemUiVisibility() {
        val sent = mutableListOf<Any?>()
        host.flutterEngine.dartExecutor.setDartMessageHandler("flutter/platform") { message, _ ->
            val call = JSONMethodCodec.INSTANCE.decodeMethodCall(message)
            sent += call.method to (call.arguments as JSONArray).get(0)
        }
        host.window.decorView.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN)
        host.window.decorView.dispatchSystemUiVisibilityChanged(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("SystemChrome.systemUIChange" to false, "SystemChrome.systemUIChange" to true), sent)
    }
}
