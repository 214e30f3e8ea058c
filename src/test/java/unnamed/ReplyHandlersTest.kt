/*
 * Drives the reply side of several Flutter pigeon handlers with canned answers from Dart and
 * records how each answer reaches the Kotlin callback. It also checks the other roles the same
 * classes take depending on how they are built: forwarding fragment results, reading a Sentry
 * scope's transaction, and a class check. The outcomes helper turns each callback result into a
 * short string, so a whole sequence of answers is compared against one list.
 */
package unnamed

import android.os.Bundle
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.EkycResultListener
import io.flutter.plugin.common.BasicMessageChannel
import io.sentry.ITransaction
import io.sentry.NoOpLogger
import io.sentry.NoOpTransaction
import io.sentry.Scope
import io.sentry.SentryOptions
import io.sentry.util.LoadClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The non-camera kinds of ChannelReplyHandler, WebChromeAlertHandler and PigeonChannelHandler2. */
@RunWith(RobolectricTestRunner::class)
class ReplyHandlersTest {
    /** What Dart's answers [answers] come to through the reply made by [make]: "ok", "ok:value" or "code:channel". */
    private fun outcomes(answers: List<Any?>, make: ((Any?) -> Unit) -> BasicMessageChannel.Reply<Any?>): List<String> {
        // Each callback gets a boxed Result. A failure is cast to DetailedException, then reduced
        // to its code and the part of its message after the last dot, once trailing quotes and
        // dots are trimmed. For example "went wrong" has no dot and stays whole. Success gives
        // "ok" for Unit or "ok:" plus the value.
        val seen = mutableListOf<String>()
        val reply = make { boxed ->
            val result = boxed as Result<*>
            val error = result.exceptionOrNull() as DetailedException?
            seen += error?.let { it.code + ":" + it.message!!.trimEnd('\'', '.').substringAfterLast('.') }
                ?: result.getOrNull().let { if (it == Unit) "ok" else "ok:$it" }
        }
        // Every answer goes to the same reply object in order, so one reply has to handle repeated
        // calls.
        answers.forEach(reply::reply)
        return seen
    }

    /** Pigeon replies decode success, Dart's error and a missing channel, naming each API's method. */
    @Test
    fun repliesDecodeSuccessErrorsAndMissingChannel() {
        // A one-element list holding null is success without a value, a three-element list is
        // Dart's code, message and details, and a value that is not a list counts as a channel
        // error.
        val answers = listOf(listOf(null), listOf("bad", "went wrong", null), "no list")
        assertEquals(listOf("ok", "bad:went wrong", "channel-error:pigeon_newInstance"), outcomes(answers) { ChannelReplyHandler(it, 1) })
        assertEquals(listOf("ok", "bad:went wrong", "channel-error:onJsAlert"), outcomes(answers) { WebChromeAlertHandler(it) })
        assertEquals(listOf("ok", "bad:went wrong", "channel-error:removeStrongReference"), outcomes(answers) { PigeonChannelHandler2(it, 0) })
        assertEquals(listOf("ok", "bad:went wrong", "channel-error:pigeon_newInstance"), outcomes(answers) { PigeonChannelHandler2(it, 1) })
        val files = listOf(listOf(listOf("a.png")), listOf(null), "no list")
        // A null inside the one-element list gives a null-error when the call needs a non-null
        // result.
        assertEquals(listOf("ok:[a.png]", "null-error:Flutter api returned null value for non-null return value", "channel-error:onShowFileChooser"), outcomes(files) { ChannelReplyHandler(it, 0) })
    }

    /** Fragment results reach their listeners; the scope's transaction is read out; the frame-metrics class is found. */
    @Test
    fun resultsScopeAndClassCheck() {
        val results = mutableListOf<String>()
        val bundle = Bundle()
        // The key is recorded, and the bundle is checked by identity to be the one passed in.
        PigeonChannelHandler2({ key: String, b: Bundle -> results += key; assertSame(bundle, b) }, 0).onResult("pack", bundle)
        ChannelReplyHandler(EkycResultListener { key, b -> results += key; assertSame(bundle, b) }, 0).onResult("ekyc", bundle)
        assertEquals(listOf("pack", "ekyc"), results)

        val scope = Scope(SentryOptions())
        scope.transaction = NoOpTransaction.getInstance()
        val holder = arrayOfNulls<ITransaction>(1)
        // The single-slot array receives the scope's transaction.
        WebChromeAlertHandler(holder).run(scope)
        assertSame(NoOpTransaction.getInstance(), holder[0])
        // With a real LoadClass the check is expected to succeed in this test environment.
        assertEquals(true, WebChromeAlertHandler(LoadClass(), NoOpLogger.getInstance()).evaluate())
    }
}
