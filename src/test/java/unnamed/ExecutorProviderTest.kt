package unnamed

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExecutorProviderTest {
    /** Off Android no callback executor is given; on Android callbacks are posted to the main thread, later. */
    @Test
    fun callbacksRunLaterOnMainThread() {
        assertNull(ExecutorProvider.PROVIDER.createExecutor())
        val ran = ArrayList<Thread>()
        ExecutorProvider.MainThreadExecutorProvider().createExecutor()!!.execute { ran.add(Thread.currentThread()) }
        assertEquals(0, ran.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Looper.getMainLooper().thread), ran)
    }
}
