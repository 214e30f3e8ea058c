/*
 * Checks SuppressLayoutCompat by reading the group's own isLayoutSuppressed after each call, using
 * a FrameLayout as the concrete ViewGroup.
 */
package unnamed

import android.widget.FrameLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SuppressLayoutCompatTest {
    /** Layout of a ViewGroup is suppressed and released. */
    @Test
    fun suppressesAndReleasesLayout() {
        val group = FrameLayout(RuntimeEnvironment.getApplication())
        // Suppressing and then releasing checks that both directions reach the group.
        SuppressLayoutCompat.setSuppressLayout(group, true)
        assertTrue(group.isLayoutSuppressed)
        SuppressLayoutCompat.setSuppressLayout(group, false)
        assertFalse(group.isLayoutSuppressed)
    }
}
