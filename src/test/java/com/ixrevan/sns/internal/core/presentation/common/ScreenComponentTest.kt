/*
 * Robolectric tests of ScreenComponent trees and of the ViewBindingDelegate and StateCollector
 * helpers. Part is a component whose root builds one child in its init block, and it logs each
 * lifecycle callback into a list shared through its companion. HostFragment creates the root in
 * onCreate, and that root is then driven by the fragment's lifecycle. The tests check the order in
 * which callbacks reach parent and child, that a view found by id is cached until the view is
 * destroyed, and that state and binding helpers deliver, skip or rebuild values as expected.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.presentation.base.ScreenState
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenComponentTest {

    internal class HostFragment : IdDocSetTypeProvider() {
        /**
         * Lazy, so the tree is built on its first read in onCreate rather than when the fragment
         * is constructed.
         */
        val root by lazy { Part(this, null, "root") }
        override fun onCreate(savedInstanceState: Bundle?) {
            root // built before the fragment's own create event reaches its observers
            super.onCreate(savedInstanceState)
        }
        /**
         * Carries a TextView with id sns_container, which is what each Part's title looks up.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { addView(TextView(inflater.context).apply { id = R.id.sns_container; text = "title" }) }
    }

    /**
     * Only a Part built with a null parent creates a child, and that child has a parent, so every
     * tree has exactly two nodes.
     */
    internal class Part(fragment: IdDocSetTypeProvider, parent: ScreenComponent?, private val name: String) : ScreenComponent(fragment, parent) {
        val title = createClearable(R.id.sns_container)
        /**
         * Holds what the title returned while onDestroyViewComponent ran, so the test can check it
         * afterwards.
         */
        var seenOnDestroyView: View? = null

        init {
            if (parent == null) Part(fragment, this, "child")
        }

        override fun getLogTag() = name
        override fun onCreateComponent() { order.add("$name:create") }
        override fun onCreateViewComponent() { order.add("$name:createView") }
        override fun onResumeComponent() { order.add("$name:resume") }
        override fun onStopComponent() { order.add("$name:stop") }
        override fun onDestroyViewComponent() {
            order.add("$name:destroyView")
            // The property reference only fills getValue's property argument; the value read comes
            // from the title holder.
            seenOnDestroyView = title.getValue(this, this::seenOnDestroyView)
        }

        companion object {
            /**
             * Shared by every Part and every test, so the lifecycle test clears it before it
             * starts.
             */
            val order = mutableListOf<String>()
        }
    }

    /** Lifecycle events reach the children first; lazy views are found, cached and cleared with the view. */
    @Test
    fun lifecycleDrivesTheComponentTree() {
        Part.order.clear()
        val controller = Robolectric.buildActivity(TestHostActivity::class.java).setup()
        val shown = HostFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, shown).commitNow()
        val root = shown.root
        // For each event the child is notified before the root, and create, createView and resume
        // follow each other in that order.
        assertEquals(listOf("child:create", "root:create", "child:createView", "root:createView", "child:resume", "root:resume"), Part.order)

        // The first read finds the TextView in the fragment's view, and the second read returns
        // that same cached instance.
        val title = root.title.getValue(root, root::seenOnDestroyView) as TextView
        assertEquals("title", title.text)
        assertSame(title, root.title.getValue(root, root::seenOnDestroyView))

        controller.get().supportFragmentManager.beginTransaction().detach(shown).commitNow()
        // drop(6) skips the six start-up entries, leaving only the events caused by the detach.
        assertEquals(listOf("child:stop", "root:stop", "child:destroyView", "root:destroyView"), Part.order.drop(6))
        // the view is still readable in onDestroyViewComponent and dropped after it
        assertSame(title, root.seenOnDestroyView)
        assertNull(root.title.view)

        // Attaching again inflates a new view, so the title finds a new TextView rather than the
        // one that was cleared.
        controller.get().supportFragmentManager.beginTransaction().attach(shown).commitNow()
        assertNotSame(title, root.title.getValue(root, root::seenOnDestroyView))
    }

    /** State held in a StateHolder reaches collectState while the view exists. */
    @Test
    fun collectStateFollowsTheHolderWhileTheViewExists() {
        val controller = Robolectric.buildActivity(TestHostActivity::class.java).setup()
        val shown = HostFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, shown).commitNow()
        val live = MutableLiveData("first")
        val seen = mutableListOf<String>()
        // The LiveData's current value "first" is delivered on subscription, and each later value
        // follows it.
        shown.root.collectState(object : StateHolder<String> { override fun getState() = live }) { seen.add(it) }
        live.value = "second"
        assertEquals(listOf("first", "second"), seen)
    }

    @Test
    fun bindingDelegateBuildsOnceAndRetriesAfterANullView() {
        var view: View? = null
        var built = 0
        // The factory counts its builds and wraps the given view as the binding's root; the second
        // lambda supplies the view, or null.
        val delegate = ViewBindingDelegate({ v: View -> built++; ViewBinding { v } }, { view })
        // With no view available the result is null and the factory is not called, which is why
        // built ends at 1 after the single real build.
        assertNull(delegate.getValue(null, Part.Companion::order))
        view = View(Robolectric.buildActivity(TestHostActivity::class.java).setup().get())
        val binding = delegate.getValue(null, Part.Companion::order)
        assertSame(binding, delegate.getValue(null, Part.Companion::order))
        assertEquals(1, built)
        // After clear, the next read calls the factory again and returns a new binding.
        delegate.clear()
        assertNotSame(binding, delegate.getValue(null, Part.Companion::order))
    }

    @Test
    fun stateCollectorSkipsNullStates() {
        val seen = mutableListOf<Any>()
        // The collector forwards states to the list, with null as its second argument.
        val collector = StateCollector({ state: Any -> seen.add(state) }, null)
        val state = object : ScreenState {}
        // A continuation that ignores its result, so the collector's suspend invoke can be called
        // directly without a coroutine.
        val done = Continuation<Any?>(EmptyCoroutineContext) {}
        collector.invoke(null, done)
        collector.invoke(state, done)
        assertEquals(listOf<Any>(state), seen)
    }
}
