/*
 * Tests ActionConsumer in three of its kinds, chosen by the integer passed with its target. Kind 0
 * wraps a child FragmentManager and forwards a configuration to its fragments. Kind 1 stores a URI
 * on a UriTarget. Kind 2 passes a value to an UpdateSink.
 */
package unnamed

import android.content.res.Configuration
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionConsumerTest {
    class ChildFragment : Fragment() {
        /**
         * Records font scales in arrival order, so a single expected value shows that the second
         * change was dropped.
         */
        val seen = mutableListOf<Float>()
        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            seen += newConfig.fontScale
        }
    }

    /** A child manager's configuration listener reaches its fragments only while its parent is added. */
    @Test
    fun childConfigurationChangeWaitsForAnAddedParent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = Fragment()
        activity.supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
        val child = ChildFragment()
        parent.childFragmentManager.beginTransaction().add(child, "child").commitNow()
        val listener = ActionConsumer(parent.childFragmentManager, 0)

        listener.accept(Configuration().apply { fontScale = 1.5f })
        // After the detach the parent is no longer added, and the test expects the 2f change not
        // to reach the child.
        activity.supportFragmentManager.beginTransaction().detach(parent).commitNow()
        listener.accept(Configuration().apply { fontScale = 2f })

        assertEquals(listOf(1.5f), child.seen)
    }

    /** Kind 1 keeps the URI for later; other kinds hand the value to the update sink. */
    @Test
    fun uriIsKeptAndUpdatesAreForwarded() {
        val uri = Uri.parse("content://files/1")
        val target = UriTarget()
        // Kind 1 must keep the very same Uri instance, which assertSame checks.
        ActionConsumer(target, 1).accept(uri)
        assertSame(uri, target.pendingUri)

        val updates = mutableListOf<UpdateInfo>()
        val update = object : UpdateInfo {}
        ActionConsumer(UpdateSink { updates += it }, 2).accept(update)
        assertEquals(listOf(update), updates)
    }
}
