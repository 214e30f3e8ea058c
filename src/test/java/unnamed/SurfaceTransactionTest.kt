package unnamed

import android.app.Activity
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurfaceTransactionTest {
    /** Each call makes a new transaction, which is applied with the window's next frame. */
    @Test
    fun createsAndAppliesTransactions() {
        val first = SurfaceTransactionFactory.newTransaction()
        assertNotSame(first, SurfaceTransactionFactory.newTransaction())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        SurfaceTransactionHelper.applyTransaction(activity.window.decorView.rootSurfaceControl!!, first)
    }
}
