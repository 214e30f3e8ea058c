/*
 * Calls the web view plugin's pigeon channels on MainActivity's engine as Dart would, checking the
 * native effects and the decoded replies. Objects go into the registrar's instance manager first,
 * as host-created or under Dart ids, so the codec can pass them as identifiers. Replies take three
 * shapes: a one-element list on success, code, message and details on failure, and none at all
 * when decoding the arguments throws. The last tests call the reply handlers and helper classes
 * directly.
 */
package unnamed

import android.graphics.Point
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Message
import android.view.View
import android.view.WindowInsets
import android.webkit.DownloadListener
import android.webkit.PermissionRequest
import android.webkit.WebView
import com.mtrading.traders_room.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebSettings

/** The web view plugin's channels, as Dart sends on them through MainActivity's engine. */
@RunWith(RobolectricTestRunner::class)
class WebViewPluginTest {
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val registrar = host.webViewRegistrar
    private val codec = registrar.createCodec()

    /** Dart's message on a pigeon channel and the decoded reply ("no reply" when none came). */
    private fun send(api: String, vararg arguments: Any?): Any? {
        // "no reply" remains when the handler throws before replying.
        var answer: Any? = "no reply"
        host.flutterEngine.dartExecutor.handleMessageFromDart(
            "dev.flutter.pigeon.webview_flutter_android.$api", codec.encodeMessage(arguments.toList())
        ) { answer = codec.decodeMessage(it) }
        return answer
    }

    /** SslError.hasError maps Dart's type to the native code; UNKNOWN is an error reply, a wrong type none. */
    @Test
    fun sslErrorHasError() {
        val error = SslError(SslError.SSL_EXPIRED, SslCertificate("me", "ca", "2020-01-01", "2021-01-01"), "https://x.test")
        registrar.instanceManager.addHostCreatedInstance(error)
        // EXPIRED maps to SSL_EXPIRED, the error this SslError was made with, so the reply is
        // true. UNTRUSTED was never added, so it replies false.
        assertEquals(listOf(true), send("SslError.hasError", error, SslErrorType.EXPIRED))
        assertEquals(listOf(false), send("SslError.hasError", error, SslErrorType.UNTRUSTED))
        val unknown = send("SslError.hasError", error, SslErrorType.UNKNOWN) as List<*>
        assertEquals("IllegalArgumentException", unknown[0])
        assertEquals("java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value.", unknown[1])
        // The details string starts with the cause, null here, followed by the stack trace.
        assertTrue((unknown[2] as String).startsWith("Cause: null, Stacktrace: "))
        // A String where the enum is expected throws ClassCastException while decoding, with no
        // reply.
        assertThrows(ClassCastException::class.java) { send("SslError.hasError", error, "EXPIRED") }
    }

    /** Dart scrolls a native view, reads its position, sets its bars and over-scroll mode, zeroes insets. */
    @Test
    fun viewApi() {
        val webView = WebView(host)
        // Adding the view under Dart id 7 is what lets it be sent as an argument.
        registrar.instanceManager.addDartCreatedInstance(7, webView)
        val announced = mutableListOf<Any?>()
        // The handler records each Point announcement and never replies.
        host.flutterEngine.dartExecutor.setDartMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance") { message, _ ->
            announced += codec.decodeMessage(message)
        }
        assertEquals(listOf(null), send("View.scrollTo", webView, 10L, 20L))
        assertEquals(listOf(null), send("View.scrollBy", webView, 5L, 5L))
        val position = (send("View.getScrollPosition", webView) as List<*>).single() as Point
        // Scrolling to 10, 20 and then by 5, 5 leaves the view at 15, 25.
        assertEquals(Point(15, 25), position)
        // The returned Point is new to the manager, so it is announced with its identifier and x
        // and y as Longs.
        assertEquals(listOf(listOf(registrar.instanceManager.getIdentifier(position), 15L, 25L)), announced)
        send("View.setVerticalScrollBarEnabled", webView, false)
        send("View.setHorizontalScrollBarEnabled", webView, false)
        assertFalse(webView.isVerticalScrollBarEnabled || webView.isHorizontalScrollBarEnabled)
        send("View.setOverScrollMode", webView, OverScrollMode.NEVER)
        assertEquals(View.OVER_SCROLL_NEVER, webView.overScrollMode)
        assertEquals("IllegalArgumentException", (send("View.setOverScrollMode", webView, OverScrollMode.UNKNOWN) as List<*>)[0])
        // The empty list is the argument. Afterwards the view's listener consumes any insets, so
        // dispatching returns WindowInsets.CONSUMED.
        send("View.setInsetListenerToSetInsetsToZero", webView, listOf<Any>())
        assertSame(WindowInsets.CONSUMED, webView.dispatchApplyWindowInsets(WindowInsets.Builder().build()))
    }

    /** A native object is announced to Dart once, under a host identifier; Dart's replies become Results. */
    @Test
    fun newInstanceAnnouncedAndRepliesDecoded() {
        val announced = mutableListOf<Any?>()
        host.flutterEngine.dartExecutor.setDartMessageHandler("dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance") { message, reply ->
            announced += codec.decodeMessage(message)
            reply.reply(codec.encodeMessage(listOf(null)))
        }
        val message = Message.obtain()
        // The same Message appears twice in one encode but is announced only once, at 355.
        codec.encodeMessage(listOf(message, message))
        // 65536 is the identifier the manager gave this host-made Message, and the instance is
        // found under it.
        assertEquals(listOf(listOf(65536L)), announced)
        assertSame(message, registrar.instanceManager.getInstance(65536))

        var result: Result<*>? = null
        val callback: (Result<*>) -> Unit = { result = it }
        // A three-element reply becomes a failed Result carrying code, message and details.
        PigeonChannelHandler(callback, 1).reply(listOf("denied", "Not allowed", "details"))
        val failure = result!!.exceptionOrNull() as DetailedException
        assertEquals(listOf("denied", "Not allowed", "details"), listOf(failure.code, failure.message, failure.details))
        // A null reply becomes a "channel-error" whose message names the channel for this index.
        PigeonChannelHandler(callback, 2).reply(null)
        assertEquals("channel-error", (result!!.exceptionOrNull() as DetailedException).code)
        assertTrue((result!!.exceptionOrNull() as DetailedException).message.endsWith("GeolocationPermissionsCallback.pigeon_newInstance'."))
        // A listOf(null) reply becomes success with Unit.
        PigeonChannelHandler(callback, 3).reply(listOf(null))
        assertEquals(Result.success(Unit), result)
    }

    /** Dart takes a web view back and forward and gives it a download listener. */
    @Test
    fun driveWebView() {
        // The shadow's history holds a.test then b.test, so goBack moves to a.test and goForward
        // back to b.test.
        val webView = WebView(host).apply { listOf("https://a.test", "https://b.test").forEach(shadowOf(this)::pushEntryToHistory) }
        registrar.instanceManager.addDartCreatedInstance(3, webView)
        val listener = DownloadListener { _, _, _, _, _ -> }
        registrar.instanceManager.addDartCreatedInstance(4, listener)
        assertEquals(listOf(null), send("WebView.goBack", webView))
        assertEquals("https://a.test", webView.originalUrl)
        assertEquals(listOf(null), send("WebView.goForward", webView))
        assertEquals("https://b.test", webView.originalUrl)
        assertEquals(listOf(null), send("WebView.setDownloadListener", webView, listener))
        assertSame(listener, shadowOf(webView).downloadListener)
    }

    /** Dart gets its web view's settings and changes them; mixed-content modes map to the native codes
     *  (UNKNOWN leaves it); a wrong or missing argument throws, with no reply. */
    @Test
    fun webSettings() {
        send("WebView.pigeon_defaultConstructor", 8L)
        // Binds the web view's own WebSettings under id 9.
        assertEquals(listOf(null), send("WebView.settings", registrar.instanceManager.getInstance(8), 9L))
        val settings = registrar.instanceManager.getInstance(9) as RoboWebSettings
        assertSame((registrar.instanceManager.getInstance(8) as WebView).settings, settings)
        assertEquals(listOf(null), send("WebSettings.setJavaScriptEnabled", settings, true))
        send("WebSettings.setGeolocationEnabled", settings, true)
        assertTrue(settings.javaScriptEnabled && settings.geolocationEnabled)
        // Each mode is set and then read back. The first three give the native codes 0, 2 and 1.
        // UNKNOWN leaves the previous value in place, so the last reading repeats 1.
        assertEquals(listOf(0, 2, 1, 1), MixedContentMode.values().map {
            send("WebSettings.setMixedContentMode", settings, it)
            settings.mixedContentMode
        })
        // A String for the Boolean throws ClassCastException, and a null throws
        // NullPointerException, both before any reply.
        assertThrows(ClassCastException::class.java) { send("WebSettings.setJavaScriptEnabled", settings, "yes") }
        assertThrows(NullPointerException::class.java) { send("WebSettings.setGeolocationEnabled", settings, null) }
    }

    /** Dart gets the asset manager and lists the app's assets, reads a certificate's name, denies a
     *  permission request. */
    @Test
    fun assetsCertificateNameAndPermission() {
        assertEquals(listOf(null), send("FlutterAssetManager.instance", 10L))
        val assets = registrar.instanceManager.getInstance(10)
        // issuedTo is the certificate's DName. It is added host-created below so it can be sent.
        val name = SslCertificate("CN=me", "CN=ca", "2020-01-01", "2030-01-01").issuedTo
        var denied = false
        val request = object : PermissionRequest() {
            override fun getOrigin() = null
            override fun getResources() = arrayOf<String>()
            override fun grant(resources: Array<out String>?) {}
            override fun deny() { denied = true }
        }
        listOf(name, request).forEach { registrar.instanceManager.addHostCreatedInstance(it) }
        // Listing "" replies with the same entries as the activity's own assets.list("").
        assertEquals(listOf(host.assets.list("")!!.toList()), send("FlutterAssetManager.list", assets, ""))
        assertEquals(listOf("CN=me"), send("SslCertificateDName.getName", name))
        assertEquals(listOf(null), send("PermissionRequest.deny", request))
        assertTrue(denied)
    }

    /** A failing native call answers Dart with [code, message, details]: a DetailedException's own, else the error's. */
    @Test
    fun failedCallsAnswerWithErrorShape() {
        val webView = object : WebView(host) {
            override fun goBack() = throw DetailedException("no-history", "Nothing to go back to", "page 0")
            override fun goForward() = throw IllegalStateException("gone")
        }
        registrar.instanceManager.addDartCreatedInstance(5, webView)
        // A DetailedException's own code, message and details become the reply unchanged.
        assertEquals(listOf("no-history", "Nothing to go back to", "page 0"), send("WebView.goBack", webView))
        val error = send("WebView.goForward", webView) as List<*>
        // Any other exception replies with its simple class name and its toString. The details
        // start with "Cause: null, Stacktrace: " followed by the trace.
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: gone"), error.take(2))
        assertTrue((error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: gone"))
    }

    /** The web view handlers' other kinds: the outlined helpers, package info, any-true and listener notice. */
    @Test
    fun otherKinds() {
        // concat(3, "a", "b") gives "a3b", with the number placed between the two strings.
        assertEquals("a3b", WebViewHandler.concat(3, "a", "b"))
        // ordinalFor maps 1, 2 and 3 to the bytes 0, 1 and 2, and throws NullPointerException for
        // 4.
        assertEquals(listOf<Byte>(0, 1, 2), listOf(1, 2, 3).map { WebViewMessageHandler.ordinalFor(it) })
        assertThrows(NullPointerException::class.java) { WebViewMessageHandler.ordinalFor(4) }
        // The message is the prefix, then the number, then a period: "Bad size 4.".
        assertEquals("Bad size 4.", assertThrows(java.io.InvalidObjectException::class.java) { WebViewHandler.throwInvalidObject(4, "Bad size ") }.message)
        // evaluate returns the PackageInfo of the given context's package.
        assertEquals(host.packageName, (WebViewChannelHandler(0).evaluate(host) as android.content.pm.PackageInfo).packageName)
        // apply is true when any element is true, and false for an empty list.
        assertEquals(listOf(true, false), listOf(listOf(false, true), listOf()).map { WebViewChannelHandler(0).apply(it) })
        var heard: EventSource? = null
        val source = object : EventSource {}
        // onPostReceiverInsertion hands the given source to the callback, here with false.
        WebViewHandler(0).onPostReceiverInsertion({ heard = it }, source, false)
        assertSame(source, heard)
    }
}
