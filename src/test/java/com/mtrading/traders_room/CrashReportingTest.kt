/*
 * Checks that the app's Sentry reporting, started from Dart through SentryFlutterPlugin's channel,
 * sends events to a local HTTP server standing at the DSN. The server queues each request body,
 * gunzipping it when Content-Encoding says gzip, and the tests read from that queue. The first
 * test marks the shadow network as validated Wi-Fi before init. It then captures a message and
 * checks the envelope's origin and environment and the options the app installed. The second
 * passes an empty DSN and expects no envelope. After each test Sentry is closed and the server
 * stopped, so the next test starts a fresh SDK.
 */
package com.mtrading.traders_room

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import com.sun.net.httpserver.HttpServer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import io.sentry.Sentry
import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider
import io.sentry.flutter.SentryFlutterPlugin
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.WebViewChannelHandler
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

/** Dart starts the native crash reporter through the host's plugin; a captured event passes the app's before-send and reaches the DSN's server; the connectivity provider registers under the manifest's permission. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
    private val envelopes = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system choose a free port; the DSN reads it back from server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.let { if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it }
            envelopes += body.readBytes().decodeToString()
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() {
        Sentry.close()
        server.stop(0)
    }

    /**
     * The reply callback is empty; the tests judge init by Sentry.isEnabled, not by the plugin's
     * answer.
     */
    private fun callFromDart(host: MainActivity, method: String, arguments: Map<String, Any?>) {
        val codec = StandardMethodCodec.INSTANCE
        host.flutterEngine.dartExecutor.handleMessageFromDart(
            SentryFlutterPlugin.CHANNEL, codec.encodeMethodCall(MethodCall(method, arguments))
        ) {}
    }

    @Test
    fun anEventCapturedAfterDartStartsReportingReachesTheServer() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The device is online: its network reaches the internet (the reporter holds its envelopes otherwise).
        val connectivity = host.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addTransportType(TRANSPORT_WIFI); shadowOf(this).addCapability(NET_CAPABILITY_INTERNET); shadowOf(this).addCapability(NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        callFromDart(host, "initNativeSdk", mapOf("dsn" to "http://key@localhost:${server.address.port}/1", "environment" to "test"))
        assertTrue(Sentry.isEnabled())

        Sentry.captureMessage("checkout failed")
        Sentry.flush(5000)
        // Skips envelopes that do not mention the message, such as session ones. A 5-second poll
        // that times out yields null, which ends the sequence and makes first throw
        // NoSuchElementException.
        val envelope = generateSequence { envelopes.poll(5, TimeUnit.SECONDS) }.first { "checkout failed" in it }
        assertTrue(envelope.contains("\"event.origin\":\"android\""))
        assertTrue(envelope.contains("\"environment\":\"test\""))

        val options = Sentry.getCurrentScopes().options
        assertTrue(options.beforeSend is WebViewChannelHandler)
        // Submits an empty task and waits for it on the options' executor. If that executor runs
        // tasks in order, work queued earlier, such as registering the network callback, has
        // finished when networkCallback is read.
        options.executorService.submit {}.get()
        assertNotNull((options.connectionStatusProvider as AndroidConnectionStatusProvider).networkCallback)
    }

    /** With no DSN from Dart reporting stays off: the library keeps its no-op pieces and nothing is sent. */
    @Test
    fun reportingOffSendsNothing() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        callFromDart(host, "initNativeSdk", mapOf("dsn" to ""))
        assertFalse(Sentry.isEnabled())

        Sentry.captureMessage("checkout failed")
        Sentry.flush(1000)
        // A second with nothing in the queue is taken as proof that no envelope was sent.
        assertNull(envelopes.poll(1, TimeUnit.SECONDS))
    }
}
