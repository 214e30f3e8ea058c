/*
 * Drives MainActivity's Flutter engine from the Dart end of the web view plugin's pigeon channels.
 * Each test sends encoded calls with send and checks the decoded replies. It registers handlers
 * with listen, so that native callbacks to Dart are recorded in heard and answered with the shared
 * answer field; a test sets answer before each callback whose outcome it decides. Objects cross
 * the channel as instance-manager identifiers, so the tests create objects under chosen ids, fetch
 * them back from registrar.instanceManager, and compare identifiers through id. The last test uses
 * url_launcher's channel with the standard codec instead.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mtrading.traders_room.MainActivity
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The web view plugin's Dart-created objects and their events to Dart, and url_launcher, through MainActivity's engine. */
@RunWith(RobolectricTestRunner::class)
class WebViewDartSideTest {
    /**
     * Each test runs on a fresh test-class instance, so it gets its own set-up activity, engine,
     * registrar and instance manager, and ids chosen in one test never collide with another's.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val registrar = host.webViewRegistrar
    /**
     * The registrar's codec writes objects the manager holds as identifiers. Encoding an object
     * the manager doesn't yet hold announces it to Dart through its pigeon_newInstance channel, as
     * nativeObjectsAnnounced shows.
     */
    private val codec = registrar.createCodec()
    private val dart = host.flutterEngine.dartExecutor
    /** What Dart heard, by API method; Dart answers each call with [answer]. */
    private val heard = mutableMapOf<String, Any?>()
    /**
     * A one-element list is a successful reply carrying that value. A three-element list is read
     * as an error of code, message and details, as the error cases in chromeEventsAnsweredByDart
     * and nativeObjectsAnnounced show.
     */
    private var answer: List<Any?> = listOf(null)

    /**
     * The tests rely on the reply callback running before handleMessageFromDart returns. When the
     * handler throws before replying, the call returns "no reply" and the exception reaches the
     * test.
     */
    private fun send(api: String, vararg arguments: Any?): Any? {
        var reply: Any? = "no reply"
        // All arguments travel as one encoded list, and objects in it go out as their identifiers.
        dart.handleMessageFromDart("dev.flutter.pigeon.webview_flutter_android.$api", codec.encodeMessage(arguments.toList())) {
            reply = codec.decodeMessage(it)
        }
        return reply
    }

    /**
     * Each handler stores the decoded argument list under its API name, replacing any earlier
     * call's. It replies with answer as it stands at that moment, so a test can change answer
     * between callbacks.
     */
    private fun listen(vararg apis: String) = apis.forEach { api ->
        dart.setDartMessageHandler("dev.flutter.pigeon.webview_flutter_android.$api") { message, reply ->
            heard[api] = codec.decodeMessage(message)
            reply.reply(codec.encodeMessage(answer))
        }
    }

    private fun id(instance: Any?) = registrar.instanceManager.getIdentifier(instance)

    /** Dart creates web views, clients, JS channels and the WebStorage under its ids and reads the
     *  CookieManager; a page's call on a JS channel reaches Dart; a wrong argument type throws with no reply, a taken
     *  id is an error reply. */
    @Test
    fun dartCreatesObjects() {
        // CookieManager.instance announces the singleton, and the JS channel's postMessage must be
        // heard at 81.
        listen("CookieManager.pigeon_newInstance", "JavaScriptChannel.postMessage")
        // A successful constructor replies listOf(null). Ids are Longs because Dart ints decode as
        // Long.
        assertEquals(listOf(null), send("WebViewClient.pigeon_defaultConstructor", 10L))
        assertTrue(registrar.instanceManager.getInstance(10) is WebViewClientApi.Client)
        assertEquals(listOf(null), send("WebChromeClient.pigeon_defaultConstructor", 11L))
        assertTrue(registrar.instanceManager.getInstance(11) is ChromeClientApi.ChromeClientImpl)
        // The channel name "bridge" is also the name under which addJavaScriptChannel registers
        // the interface, which is why 80 can look it up by that name.
        assertEquals(listOf(null), send("JavaScriptChannel.pigeon_defaultConstructor", 12L, "bridge"))
        assertEquals("bridge", (registrar.instanceManager.getInstance(12) as IdentifiedCallback).channelName)
        assertEquals(listOf(null), send("WebView.pigeon_defaultConstructor", 15L))
        val webView = registrar.instanceManager.getInstance(15) as WebView
        assertEquals(listOf(null), send("WebView.addJavaScriptChannel", webView, registrar.instanceManager.getInstance(12)))
        (shadowOf(webView).getJavascriptInterface("bridge") as IdentifiedCallback).postMessage("hi")
        assertEquals(listOf(registrar.instanceManager.getInstance(12), "hi"), heard["JavaScriptChannel.postMessage"])
        assertEquals(listOf(null), send("WebStorage.instance", 13L))
        assertTrue(registrar.instanceManager.getInstance(13) is WebStorage)
        // The reply carries the CookieManager itself, which the test decodes back to the same
        // singleton. Because the manager didn't yet hold it, encoding the reply announced it under
        // its new identifier first, as checked at 85.
        assertEquals(listOf(CookieManager.getInstance()), send("CookieManager.instance"))
        assertEquals(listOf(id(CookieManager.getInstance())), heard["CookieManager.pigeon_newInstance"])
        // 5L where the channel name String is expected fails while decoding arguments. The
        // ClassCastException escapes with no reply.
        assertThrows(ClassCastException::class.java) { send("JavaScriptChannel.pigeon_defaultConstructor", 14L, 5L) }
        // Reusing id 10 gives an error reply, not a throw: the exception's simple class name, then
        // its toString, then details.
        val taken = send("WebChromeClient.pigeon_defaultConstructor", 10L) as List<*>
        assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: Identifier has already been added: 10"), taken.take(2))
    }

    /** Dart removes all cookies and hears whether any were removed. */
    @Test
    fun removeAllCookies() {
        val cookies = CookieManager.getInstance().apply { setCookie("https://a.test", "k=v") }
        // An object must be in the manager before it can be sent as an argument, so the host-made
        // CookieManager is added first.
        registrar.instanceManager.addHostCreatedInstance(cookies)
        // The reply is true here because the cookie set at 94 existed to be removed.
        assertEquals(listOf(true), send("CookieManager.removeAllCookies", cookies))
        assertNull(cookies.getCookie("https://a.test"))
    }

    /** A client and a download listener that Dart made and set on its web view tell Dart of page
     *  starts, resource loads, HTTP and request errors, auth and SSL questions, download starts. */
    @Test
    fun clientEventsToDart() {
        val events = arrayOf("onPageStarted", "onLoadResource", "onReceivedHttpError", "onReceivedHttpAuthRequest", "onReceivedSslError", "onReceivedRequestErrorCompat")
        // Each native object passed to Dart for the first time is announced with its fields.
        // Handlers are registered for those announcements as well as for the client events.
        listen(*events.map { "WebViewClient.$it" }.toTypedArray(), "WebResourceRequest.pigeon_newInstance", "WebResourceErrorCompat.pigeon_newInstance",
            "WebResourceResponse.pigeon_newInstance", "HttpAuthHandler.pigeon_newInstance", "SslError.pigeon_newInstance", "SslCertificate.pigeon_newInstance",
            "DownloadListener.onDownloadStart")
        send("WebViewClient.pigeon_defaultConstructor", 20L)
        val client = registrar.instanceManager.getInstance(20) as WebViewClient
        send("WebView.pigeon_defaultConstructor", 21L)
        val webView = registrar.instanceManager.getInstance(21) as WebView
        assertEquals(listOf(null), send("WebView.setWebViewClient", webView, client))
        send("DownloadListener.pigeon_defaultConstructor", 22L)
        send("WebView.setDownloadListener", webView, registrar.instanceManager.getInstance(22))
        // The download size 9 arrives in Dart as 9L.
        shadowOf(webView).downloadListener.onDownloadStart("https://a.test/f.pdf", "UA", "attachment", "application/pdf", 9)
        assertEquals(listOf(registrar.instanceManager.getInstance(22), "https://a.test/f.pdf", "UA", "attachment", "application/pdf", 9L),
            heard["DownloadListener.onDownloadStart"])
        // The shadow then runs the set client's page callbacks on loadUrl. Idling the main looper
        // runs the posted ones before the check at 121.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl("https://a.test")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(client, webView, "https://a.test"), heard["WebViewClient.onPageStarted"])
        client.onLoadResource(webView, "https://a.test/logo.png")
        assertEquals(listOf(client, webView, "https://a.test/logo.png"), heard["WebViewClient.onLoadResource"])
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://a.test/x")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf("Accept" to "*/*")
        }
        val response = WebResourceResponse("text/html", "utf-8", 404, "Not Found", mapOf(), null)
        client.onReceivedHttpError(webView, request, response)
        assertEquals(listOf(client, webView, request, response), heard["WebViewClient.onReceivedHttpError"])
        // The request is announced with its url as a string, then isForMainFrame, isRedirect,
        // hasGesture, method and headers, in that order.
        assertEquals(listOf(id(request), "https://a.test/x", true, false, false, "GET", mapOf("Accept" to "*/*")), heard["WebResourceRequest.pigeon_newInstance"])
        // The response is announced with only its status code, 404.
        assertEquals(listOf(id(response), 404L), heard["WebResourceResponse.pigeon_newInstance"])
        val failed = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "no host"
        }
        // The call goes through the client the shadow holds, the one set at 112. The platform's
        // onReceivedError reaches Dart as onReceivedRequestErrorCompat.
        shadowOf(webView).webViewClient.onReceivedError(webView, request, failed)
        assertEquals(listOf(client, webView, request, failed), heard["WebViewClient.onReceivedRequestErrorCompat"])
        // -2L is WebViewClient.ERROR_HOST_LOOKUP; the error is announced with that code and its
        // description.
        assertEquals(listOf(id(failed), -2L, "no host"), heard["WebResourceErrorCompat.pigeon_newInstance"])
        val auth = object : HttpAuthHandler() {}
        client.onReceivedHttpAuthRequest(webView, auth, "a.test", "staff")
        assertEquals(listOf(client, webView, auth, "a.test", "staff"), heard["WebViewClient.onReceivedHttpAuthRequest"])
        val certificate = SslCertificate("me", "ca", "2020-01-01", "2030-01-01")
        val error = SslError(SslError.SSL_UNTRUSTED, certificate, "https://a.test")
        val handler = object : SslErrorHandler() {}
        client.onReceivedSslError(webView, handler, error)
        // The SslError is announced before the client event, carrying its certificate and url.
        assertEquals(listOf(id(error), certificate, "https://a.test"), heard["SslError.pigeon_newInstance"])
        assertEquals(listOf(client, webView, handler, error), heard["WebViewClient.onReceivedSslError"])
    }

    /** A Dart-made chrome client asks Dart about alerts, confirms, prompts, files, custom views,
     *  permissions, geolocation; Dart's answers decide them, and a failed console message is logged. */
    @Test
    fun chromeEventsAnsweredByDart() {
        listen(*arrayOf("onJsAlert", "onJsConfirm", "onJsPrompt", "onShowFileChooser", "onShowCustomView", "onHideCustomView", "onPermissionRequest",
            "onGeolocationPermissionsShowPrompt", "onConsoleMessage").map { "WebChromeClient.$it" }.toTypedArray(), "View.pigeon_newInstance",
            "CustomViewCallback.pigeon_newInstance", "PermissionRequest.pigeon_newInstance", "ConsoleMessage.pigeon_newInstance")
        send("WebChromeClient.pigeon_defaultConstructor", 30L)
        val chrome = registrar.instanceManager.getInstance(30) as WebChromeClient
        send("WebView.pigeon_defaultConstructor", 31L)
        val webView = registrar.instanceManager.getInstance(31) as WebView
        val decided = mutableListOf<String?>()
        // Each result records the string its receiver is given, or "confirmed" when there is none.
        // The check at 184 shows which of the calls below end up recorded.
        fun prompt() = JsPromptResult { decided += (it as JsPromptResult).stringResult ?: "confirmed" }

        // onJsAlert returns true, and the null answer from Dart confirms the alert, adding
        // "confirmed".
        assertTrue(chrome.onJsAlert(webView, "https://a.test", "Hi", prompt()))
        assertEquals(listOf(chrome, webView, "https://a.test", "Hi"), heard["WebChromeClient.onJsAlert"])
        // A string answer confirms the prompt with that text, adding "typed".
        answer = listOf("typed")
        chrome.onJsPrompt(webView, "https://a.test", "Name?", "", prompt())
        // A null answer to a prompt cancels it, as checked at 176.
        answer = listOf(null)
        val cancelled = prompt()
        chrome.onJsPrompt(webView, "https://a.test", "Name?", "", cancelled)
        assertTrue(shadowOf(cancelled).wasCancelled())
        // The error answer leaves this alert out of decided.
        answer = listOf("denied", "No", null)
        chrome.onJsAlert(webView, "https://a.test", "Hi", prompt())
        // true confirms the confirm dialog, adding "confirmed". false then cancels the next one,
        // as checked at 183.
        answer = listOf(true)
        chrome.onJsConfirm(webView, "https://a.test", "Sure?", prompt())
        answer = listOf(false)
        val refused = prompt().also { chrome.onJsConfirm(webView, "https://a.test", "Sure?", it) }
        assertTrue(shadowOf(refused).wasCancelled())
        assertEquals(listOf("confirmed", "typed", "confirmed"), decided)

        var files: Array<Uri>? = null
        // Dart answers with URI strings, which are parsed into the Uri array handed to the file
        // callback.
        answer = listOf(listOf("file:///sdcard/a.txt"))
        chrome.onShowFileChooser(webView, { files = it }, null)
        assertEquals(listOf(Uri.parse("file:///sdcard/a.txt")), files!!.toList())

        answer = listOf(null)
        val view = View(host)
        val custom = WebChromeClient.CustomViewCallback { }
        chrome.onShowCustomView(view, custom)
        assertEquals(listOf(chrome, view, custom), heard["WebChromeClient.onShowCustomView"])
        assertEquals(listOf(id(view)), heard["View.pigeon_newInstance"])
        chrome.onHideCustomView()
        assertEquals(listOf(chrome), heard["WebChromeClient.onHideCustomView"])
        var denied = false
        val request = object : PermissionRequest() {
            override fun getOrigin() = null
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<out String>?) {}
            override fun deny() { denied = true }
        }
        chrome.onPermissionRequest(request)
        assertEquals(listOf(id(request), listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)), heard["PermissionRequest.pigeon_newInstance"])
        // Index 1 of the heard arguments is the request, index 0 being the chrome client. Dart
        // denies through that instance, which reaches deny() at 204.
        send("PermissionRequest.deny", (heard["WebChromeClient.onPermissionRequest"] as List<*>)[1])
        assertTrue(denied)
        var allowed: List<Any>? = null
        val geolocation = GeolocationPermissions.Callback { origin, allow, retain -> allowed = listOf(origin, allow, retain) }
        chrome.onGeolocationPermissionsShowPrompt("https://a.test", geolocation)
        assertEquals(listOf(chrome, "https://a.test", geolocation), heard["WebChromeClient.onGeolocationPermissionsShowPrompt"])
        // Dart invokes the callback with origin, allow true and retain false, and these arrive in
        // that order.
        send("GeolocationPermissionsCallback.invoke", geolocation, "https://a.test", true, false)
        assertEquals(listOf("https://a.test", true, false), allowed)

        ShadowLog.clear()
        // An error answer to the console message is logged under tag ConsoleMessage, with the
        // error's message on the throwable.
        answer = listOf("gone", "Dart went away", null)
        val console = ConsoleMessage("boom", "app.js", 7, ConsoleMessage.MessageLevel.ERROR)
        chrome.onConsoleMessage(console)
        // The line number 7 arrives as 7L and the level as its name "ERROR", followed by the
        // source file.
        assertEquals(listOf(id(console), 7L, "boom", "ERROR", "app.js"), heard["ConsoleMessage.pigeon_newInstance"])
        assertEquals("Dart went away", ShadowLog.getLogsForTag("ConsoleMessage").single().throwable.message)
    }

    /** Native objects Dart doesn't know are announced with their fields, and Dart is told of those collected;
     *  a failed announcement of a certificate is logged, one that can't reach Dart is a channel error. */
    @Test
    fun nativeObjectsAnnounced() {
        listen("WebView.pigeon_newInstance", "SslCertificate.pigeon_newInstance", "PigeonInternalInstanceManager.removeStrongReference")
        val webView = WebView(host)
        // Encoding alone, without sending, announces the new WebView.
        codec.encodeMessage(listOf(webView))
        assertEquals(listOf(id(webView)), heard["WebView.pigeon_newInstance"])
        // Only the Point's identifier is kept, so the Point itself can be garbage-collected.
        val announce = { val point = android.graphics.Point(1, 2); codec.encodeMessage(listOf(point)); id(point) }
        val dropped = announce()
        // heard starts with one key, the WebView announcement. Each round, while no second key has
        // appeared, runs the collector, waits 20 ms and encodes again, for at most 50 rounds.
        for (i in 1..50) if (heard.size < 2) { System.gc(); Thread.sleep(20); codec.encodeMessage(listOf(webView)) }
        // The removal message carries the collected Point's identifier.
        assertEquals(listOf(dropped), heard["PigeonInternalInstanceManager.removeStrongReference"])
        ShadowLog.clear()
        // An error answer to the certificate announcement is logged under tag SslCertificate
        // rather than thrown.
        answer = listOf("busy", "Try later", null)
        codec.encodeMessage(listOf(SslCertificate("me", "ca", "2020-01-01", "2030-01-01")))
        assertEquals("Try later", ShadowLog.getLogsForTag("SslCertificate").single().throwable.message)
        var result: Result<*>? = null
        // A handler built with 1 turns a null reply into a DetailedException whose message names
        // the WebResourceResponse.pigeon_newInstance channel.
        MultiCallbackHandler({ it: Result<*> -> result = it }, 1).reply(null)
        assertTrue((result!!.exceptionOrNull() as DetailedException).message.endsWith("WebResourceResponse.pigeon_newInstance'."))
    }

    /** url_launcher opens a URL with its headers in another app, non-browser when asked; [false] when no app can. */
    @Test
    fun launchUrl() {
        // url_launcher's channel uses the standard codec. The arguments are the url, a headers map
        // and the non-browser flag.
        fun launch(url: String, nonBrowser: Boolean): Any? {
            var reply: Any? = null
            dart.handleMessageFromDart("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl",
                StandardMessageCodec.INSTANCE.encodeMessage(listOf(url, mapOf("Referer" to "app"), nonBrowser))) {
                reply = StandardMessageCodec.INSTANCE.decodeMessage(it)
            }
            return reply
        }
        assertEquals(listOf(true), launch("https://a.test", true))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://a.test"), intent.action to intent.data)
        // The headers ride on the intent as a Bundle extra under com.android.browser.headers.
        assertEquals("app", intent.getBundleExtra("com.android.browser.headers")!!.getString("Referer"))
        // The non-browser flag true adds FLAG_ACTIVITY_REQUIRE_NON_BROWSER to the intent.
        assertEquals(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER, intent.flags and Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
        // With activity checking on, starting an intent that no activity resolves fails. So the
        // mailto launch replies false.
        shadowOf(host.application).checkActivities(true)
        assertEquals(listOf(false), launch("mailto:a@b.test", false))
    }
}
