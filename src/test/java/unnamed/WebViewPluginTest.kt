package unnamed

import android.graphics.Point
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Message
import android.view.View
import android.view.WindowInsets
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

/** The web view plugin's channels, as Dart sends on them through MainActivity's engine. */
@RunWith(RobolectricTestRunner::class)
class WebViewPluginTest {
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val registrar = host.webViewRegistrar
    private val codec = registrar.createCodec()

    /** Dart's message on a pigeon channel and the decoded reply ("no reply" when none came). */
    private fun send(api: String, vararg arguments: Any?): Any? {
        var answer: Any? = "no reply"
        host.flutterEngine.dartExecutor.handleMessageFromDart(
            "dev.flutter.pigeon.webview_flutter_android.$api", codec.encodeMessage(arguments.toList())
        ) { answer = codec.decodeMessage(it) }
        return answer
    }

    /** U2.7: SslError.hasError maps Dart's type to the native code; UNKNOWN is an error reply, a wrong type none. */
    @Test
    fun sslErrorHasError() {
        val error = SslError(SslError.SSL_EXPIRED, SslCertificate("me", "ca", "2020-01-01", "2021-01-01"), "https://x.test")
        registrar.instanceManager.addHostCreatedInstance(error)
        assertEquals(listOf(true), send("SslError.hasError", error, SslErrorType.EXPIRED))
        assertEquals(listOf(false), send("SslError.hasError", error, SslErrorType.UNTRUSTED))
        val unknown = send("SslError.hasError", error, SslErrorType.UNKNOWN) as List<*>
        assertEquals("IllegalArgumentException", unknown[0])
        assertEquals("java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value.", unknown[1])
        assertTrue((unknown[2] as String).startsWith("Cause: null, Stacktrace: "))
        assertThrows(ClassCastException::class.java) { send("SslError.hasError", error, "EXPIRED") }
    }

    /** U2.12: Dart scrolls a native view, reads its position, sets its bars and over-scroll mode, zeroes insets. */
    @Test
    fun viewApi() {
        val webView = WebView(host)
        registrar.instanceManager.addDartCreatedInstance(7, webView)
        val announced = mutableListOf<Any?>()
        host.flutterEngine.dartExecutor.setDartMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance") { message, _ ->
            announced += codec.decodeMessage(message)
        }
        assertEquals(listOf(null), send("View.scrollTo", webView, 10L, 20L))
        assertEquals(listOf(null), send("View.scrollBy", webView, 5L, 5L))
        val position = (send("View.getScrollPosition", webView) as List<*>).single() as Point
        assertEquals(Point(15, 25), position)
        assertEquals(listOf(listOf(registrar.instanceManager.getIdentifier(position), 15L, 25L)), announced)
        send("View.setVerticalScrollBarEnabled", webView, false)
        send("View.setHorizontalScrollBarEnabled", webView, false)
        assertFalse(webView.isVerticalScrollBarEnabled || webView.isHorizontalScrollBarEnabled)
        send("View.setOverScrollMode", webView, OverScrollMode.NEVER)
        assertEquals(View.OVER_SCROLL_NEVER, webView.overScrollMode)
        assertEquals("IllegalArgumentException", (send("View.setOverScrollMode", webView, OverScrollMode.UNKNOWN) as List<*>)[0])
        send("View.setInsetListenerToSetInsetsToZero", webView, listOf<Any>())
        assertSame(WindowInsets.CONSUMED, webView.dispatchApplyWindowInsets(WindowInsets.Builder().build()))
    }

    /** U2.11: a native object is announced to Dart once, under a host identifier; Dart's replies become Results. */
    @Test
    fun newInstanceAnnouncedAndRepliesDecoded() {
        val announced = mutableListOf<Any?>()
        host.flutterEngine.dartExecutor.setDartMessageHandler("dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance") { message, reply ->
            announced += codec.decodeMessage(message)
            reply.reply(codec.encodeMessage(listOf(null)))
        }
        val message = Message.obtain()
        codec.encodeMessage(listOf(message, message))
        assertEquals(listOf(listOf(65536L)), announced)
        assertSame(message, registrar.instanceManager.getInstance(65536))

        var result: Result<*>? = null
        val callback: (Result<*>) -> Unit = { result = it }
        PigeonChannelHandler(callback, 1).reply(listOf("denied", "Not allowed", "details"))
        val failure = result!!.exceptionOrNull() as DetailedException
        assertEquals(listOf("denied", "Not allowed", "details"), listOf(failure.code, failure.message, failure.details))
        PigeonChannelHandler(callback, 2).reply(null)
        assertEquals("channel-error", (result!!.exceptionOrNull() as DetailedException).code)
        assertTrue((result!!.exceptionOrNull() as DetailedException).message.endsWith("GeolocationPermissionsCallback.pigeon_newInstance'."))
        PigeonChannelHandler(callback, 3).reply(listOf(null))
        assertEquals(Result.success(Unit), result)
    }
}
