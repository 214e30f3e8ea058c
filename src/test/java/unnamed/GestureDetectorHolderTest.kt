/*
 * Checks that the detector built by GestureDetectorHolder for a segmented toggle turns a down and
 * an up at the same point, 50 ms apart, into exactly one click on that toggle.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import com.ixrevan.sns.core.widget.SNSSegmentedToggleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GestureDetectorHolderTest {
    /** The holder's detector hands a tap to the segmented toggle, which clicks. */
    @Test
    fun tapReachesTheToggle() {
        val context = RuntimeEnvironment.getApplication()
        val toggle = SNSSegmentedToggleView(context)
        var clicks = 0
        toggle.setOnClickListener { clicks++ }
        val detector = GestureDetectorHolder(context, toggle).detector
        val down = SystemClock.uptimeMillis()
        detector.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // The up comes at the same point 50 ms after the down, completing a short motionless
        // press.
        detector.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(1, clicks)
    }
}
