/*
 * Exercises the Flutter host's channels by hand, acting as Dart. call sends method calls with a
 * chosen method codec, and send sends webview_flutter_android pigeon messages with the registrar's
 * codec. setDartMessageHandler catches what the engine sends back to Dart. Requests and replies
 * are printed rather than asserted. The instance manager maps the numeric identifiers the test
 * picks (1 to 7) to host objects, so each instance is created before later messages refer to it.
 */
package com.mtrading.traders_room

import android.content.Context
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.webkit.WebView
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodCodec
import io.flutter.plugin.common.StandardMethodCodec
import io.flutter.plugin.common.StandardMessageCodec
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MixedContentMode
import unnamed.OverScrollMode
import unnamed.SslErrorType

/**
 * The host's plugins called by hand (README): Dart's calls on the host, localization, web view (SslError, View)
 * channels of MainActivity's engine, each printed with what came back, and what the engine tells Dart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartPlugins {
    @Test
    fun plugins() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = host.flutterEngine.dartExecutor
        // send passes host objects such as webView and sslError straight to this codec, alongside
        // plain values.
        val codec = host.webViewRegistrar.createCodec()
        fun call(channel: String, methodCodec: MethodCodec, method: String, arguments: Any?) {
            println("Dart -> $channel $method $arguments")
            dart.handleMessageFromDart(channel, methodCodec.encodeMethodCall(MethodCall(method, arguments))) {
                // A null reply is printed as notImplemented. If decodeEnvelope throws, as for an
                // error envelope, fold prints the exception.
                println("Dart <- ${if (it == null) "notImplemented" else runCatching { methodCodec.decodeEnvelope(it) }.fold({ it }, { it })}")
            }
        }
        fun send(api: String, vararg arguments: Any?) {
            println("Dart -> $api ${arguments.toList()}")
            // Each pigeon API name gets the webview_flutter_android channel prefix, and the
            // arguments go as one list.
            dart.handleMessageFromDart("dev.flutter.pigeon.webview_flutter_android.$api", codec.encodeMessage(arguments.toList())) {
                println("Dart <- ${codec.decodeMessage(it)}")
            }
        }
        // Prints the platform messages the engine sends to Dart, such as the system UI changes at
        // the end. It never replies.
        dart.setDartMessageHandler("flutter/platform") { message, _ ->
            JSONMethodCodec.INSTANCE.decodeMethodCall(message).let { println("Dart <- flutter/platform ${it.method} ${it.arguments}") }
        }
        dart.setDartMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance") { message, reply ->
            println("Dart <- WebViewPoint.pigeon_newInstance ${codec.decodeMessage(message)}")
            // Answers the host's WebViewPoint creation messages with a one-element list holding
            // null, so that call completes.
            reply.reply(codec.encodeMessage(listOf(null)))
        }

        call(MainActivity.CHANNEL, StandardMethodCodec.INSTANCE, "getPartnerCode", null)
        // commit writes synchronously, so the second getPartnerCode call sees the stored value.
        host.getSharedPreferences("partner", Context.MODE_PRIVATE).edit().putString("partner_code", "P-17").commit()
        println("(partner_code P-17 stored)")
        call(MainActivity.CHANNEL, StandardMethodCodec.INSTANCE, "getPartnerCode", null)
        call("flutter/localization", JSONMethodCodec.INSTANCE, "Localization.getStringResource", JSONObject().put("key", "app_name"))

        val sslError = SslError(SslError.SSL_UNTRUSTED, SslCertificate("me", "ca", "2020-01-01", "2030-01-01"), "https://x.test")
        // Registers the SSL error with the instance manager and prints the identifier it gets, so
        // later messages can refer to it.
        println("(a page's SSL error known to Dart as ${host.webViewRegistrar.instanceManager.addHostCreatedInstance(sslError)})")
        send("SslError.hasError", sslError, SslErrorType.UNTRUSTED)
        send("SslError.hasError", sslError, SslErrorType.EXPIRED)
        send("SslError.hasError", sslError, SslErrorType.UNKNOWN)

        // Creates a WebView under identifier 1, then fetches it to check its state directly.
        send("WebView.pigeon_defaultConstructor", 1L)
        val webView = host.webViewRegistrar.instanceManager.getInstance(1) as WebView
        send("View.scrollTo", webView, 0L, 300L)
        send("View.scrollBy", webView, 0L, 40L)
        send("View.getScrollPosition", webView)
        send("View.setOverScrollMode", webView, OverScrollMode.NEVER)
        println("web view: scroll ${webView.scrollX},${webView.scrollY}, over-scroll mode ${webView.overScrollMode}")
        // Builds a back/forward history on the shadow so goBack and goForward have entries to move
        // between.
        listOf("https://a.test", "https://b.test").forEach(shadowOf(webView)::pushEntryToHistory)
        println("(the web view went to a.test, then b.test)")
        send("WebView.goBack", webView)
        println("web view at ${webView.originalUrl}")
        send("WebView.goForward", webView)
        println("web view at ${webView.originalUrl}")
        send("WebView.settings", webView, 6L)
        send("FlutterAssetManager.instance", 7L)
        // The settings were created under 6 and the asset manager under 7, as requested just
        // above.
        val (settings, assets) = listOf(6L, 7L).map { host.webViewRegistrar.instanceManager.getInstance(it) }
        settings as android.webkit.WebSettings
        // The certificate's subject is registered so SslCertificateDName.getName can be sent with
        // it.
        host.webViewRegistrar.instanceManager.addHostCreatedInstance(sslError.certificate.issuedTo)
        println("(the SSL certificate's subject known to Dart)")
        send("WebSettings.setJavaScriptEnabled", settings, true)
        send("WebSettings.setMixedContentMode", settings, MixedContentMode.NEVER_ALLOW)
        println("web settings: JavaScript ${settings.javaScriptEnabled}, mixed content ${settings.mixedContentMode}")
        send("FlutterAssetManager.list", assets, "")
        send("SslCertificateDName.getName", sslError.certificate.issuedTo)

        // Host-to-Dart callbacks that must be answered: onJsPrompt answers "Ann", and the others
        // answer null.
        listOf("WebViewClient.onPageStarted", "WebChromeClient.onJsPrompt", "CookieManager.pigeon_newInstance").forEach { api ->
            dart.setDartMessageHandler("dev.flutter.pigeon.webview_flutter_android.$api") { message, reply ->
                val answer = if (api.endsWith("onJsPrompt")) "Ann" else null
                println("Dart <- $api ${codec.decodeMessage(message)}, answers [$answer]")
                reply.reply(codec.encodeMessage(listOf(answer)))
            }
        }
        // The web view client goes under 2, the chrome client under 3, a JavaScript channel named
        // "bridge" under 4 and web storage under 5.
        send("WebViewClient.pigeon_defaultConstructor", 2L)
        send("WebChromeClient.pigeon_defaultConstructor", 3L)
        send("JavaScriptChannel.pigeon_defaultConstructor", 4L, "bridge")
        send("WebStorage.instance", 5L)
        send("CookieManager.instance")
        send("CookieManager.removeAllCookies", android.webkit.CookieManager.getInstance())
        val chrome = host.webViewRegistrar.instanceManager.getInstance(3) as android.webkit.WebChromeClient
        send("WebView.setWebChromeClient", webView, chrome)
        println("(the page asks a JavaScript prompt; the web view gives it to its chrome client)")
        // The prompt result's listener prints the answer the chrome client gives.
        val prompt = android.webkit.JsPromptResult { println("prompt answered: ${(it as android.webkit.JsPromptResult).stringResult}") }
        // Calls the chrome client set on the web view directly, as a page's prompt would.
        shadowOf(webView).webChromeClient.onJsPrompt(webView, "https://b.test", "Name?", "", prompt)
        send("WebView.setWebViewClient", webView, host.webViewRegistrar.instanceManager.getInstance(2))
        println("(the web view loads c.test)")
        // Has the shadow run the client's page-load callbacks for the next loadUrl, so
        // onPageStarted reaches Dart.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl("https://c.test")
        shadowOf(Looper.getMainLooper()).idle()
        val urlLauncherCodec = StandardMessageCodec.INSTANCE
        println("Dart -> url_launcher launchUrl [https://c.test, {Referer=app}, true]")
        // url_launcher's pigeon uses the standard message codec. The arguments are the URL, its
        // headers and a boolean flag.
        dart.handleMessageFromDart("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl",
            urlLauncherCodec.encodeMessage(listOf("https://c.test", mapOf("Referer" to "app"), true))) { println("Dart <- ${urlLauncherCodec.decodeMessage(it)}") }
        // Prints the intent the launch started, or null if none.
        println("started: ${shadowOf(host).nextStartedActivity}")

        println("(the window goes full screen, then back)")
        // Sending the fullscreen flag and then 0 lets the platform handler print both system UI
        // changes.
        host.window.decorView.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN)
        host.window.decorView.dispatchSystemUiVisibilityChanged(0)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
