/*
 * Tests CallbackAdapter of kind 0 named "console": it returns Unit for both results and logs only
 * the failure, once, at ERROR level under the ConsoleMessage tag, with the thrown exception
 * attached.
 */
package unnamed

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {

    /** Kind 0: a failed console-message result is logged, a successful one is not. */
    @Test
    fun kindZeroLogsOnlyFailures() {
        // Clearing ShadowLog first keeps entries from earlier tests out of the count.
        ShadowLog.clear()
        val adapter = CallbackAdapter("console", 0.toByte())
        assertEquals(Unit, adapter.invoke(Result.success("ok")))
        assertEquals(Unit, adapter.invoke(Result.failure<String>(IllegalStateException("no channel"))))
        val logged = ShadowLog.getLogsForTag("ConsoleMessage")
        assertEquals(1, logged.size)
        assertEquals(Log.ERROR, logged.single().type)
        assertEquals("no channel", logged.single().throwable.message)
    }
}
