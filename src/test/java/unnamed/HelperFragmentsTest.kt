/*
 * Each test builds one small Android helper directly with the shared application context, drives
 * it through the platform objects it works with, such as a lifecycle registry, the main looper, a
 * RecyclerView layout, view animators or a parcel, and checks what those objects report back. Work
 * posted to the main thread is flushed with the Robolectric looper shadow before results are read,
 * and trace sections are read through ShadowTrace.
 */
package unnamed

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteLanguage
import kotlin.concurrent.thread
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
class HelperFragmentsTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Anyone may set or post the value; an observer hears both, posts on the main thread. */
    @Test
    fun liveDataTakesSetAndPostedValues() {
        val data = MutableLiveData("first")
        val seen = mutableListOf<String>()
        // A forever observer is called with the current value when registered, so "first" is seen
        // before any set.
        data.observeForever { seen += it }
        data.setValue("set")
        // join only makes sure the post was made; the value reaches the observer once the main
        // looper is idled.
        thread { data.postValue("posted") }.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "set", "posted"), seen)
    }

    /** Work waits while the owner is below the minimum state; a destroyed owner cancels the job and runs what waits. */
    @Test
    fun dispatcherFollowsTheOwnersLifecycle() {
        // A minimal owner backed by its own registry, so the test can move the state by hand.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle get() = registry
        }
        // CREATED is below the STARTED minimum given to the controller, so dispatched work waits.
        owner.registry.currentState = Lifecycle.State.CREATED
        val queue = PausableQueue()
        val job = Job()
        val ran = mutableListOf<String>()
        // The controller is not kept in a variable; it links the registry, queue and job, as the
        // state changes below show.
        LifecycleController(owner.registry, Lifecycle.State.STARTED, queue, job)
        queue.dispatch { ran += "a" }
        assertEquals(emptyList<String>(), ran)
        // Moving to RESUMED, at or above STARTED, runs the waiting "a" at once, inside the state
        // change.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf("a"), ran)
        owner.registry.currentState = Lifecycle.State.CREATED
        queue.dispatch { ran += "b" }
        assertEquals(listOf("a"), ran)
        // Destroying cancels the job and still runs the waiting "b" instead of dropping it.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertTrue(job.isCancelled)
        assertEquals(listOf("a", "b"), ran)
    }

    /** A long section name is shortened to 124 characters and "..."; close ends the section. */
    @Test
    fun tracesAShortenedSection() {
        // 200 characters exceed the limit, so the name keeps its first 124 and gains "...", 127 in
        // all.
        TraceSections.beginSection("x".repeat(200))
        assertEquals("x".repeat(124) + "...", ShadowTrace.getCurrentSections().last)
        // close on a new instance still ends the section begun through the static call.
        TraceSections().close()
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    /** A page that fills the pager is accepted; one that does not fails the layout. */
    @Test
    fun rejectsPagesThatDoNotFillThePager() {
        // Each call builds and lays out a 100 by 100 RecyclerView with one item of the given
        // height, and the validator looks at each child as it is attached.
        fun layOutPage(height: Int) = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            addOnChildAttachStateChangeListener(PageLayoutValidator())
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, height) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
            // Exact measure and layout make the list attach its item, which is when the validator
            // checks it.
            measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
            layout(0, 0, 100, 100)
        }
        assertEquals(1, layOutPage(MATCH_PARENT).childCount)
        // A WRAP_CONTENT page fails during layout, so the exception comes out of layOutPage
        // itself.
        val error = assertThrows(IllegalStateException::class.java) { layOutPage(WRAP_CONTENT) }
        assertEquals("Pages must fill the whole ViewPager2 (use match_parent)", error.message)
    }

    /** The group's listener hears one start and, when the last animation ends, one end. */
    @Test
    fun runsAnimationsAsOneGroup() {
        val events = mutableListOf<String>()
        val group = AnimatorGroup()
        // Two views fade to alpha 0 over 100 and 300 ms, each wrapped as one ViewAnimation in the
        // group.
        listOf(100L, 300L).forEach { duration ->
            val view = View(context)
            view.animate().alpha(0f).duration = duration
            group.animators += ViewAnimation(view)
        }
        group.listener = object : AnimationListenerAdapter() {
            override fun onStart() { events += "start" }
            override fun onEnd() { events += "end" }
        }
        // Start is reported once for the whole group, not once for each animation.
        group.start()
        assertEquals(listOf("start"), events)
        assertTrue(group.running)
        // Cancelling makes the group report its single end and stop running without waiting for
        // either duration.
        group.cancel()
        assertEquals(listOf("start", "end"), events)
        assertFalse(group.running)
    }

    /** A font whose provider is not installed fails with that reason. */
    @Test
    fun fontRequestWithoutProviderFails() {
        val request = FontRequest("com.example.fonts", "com.example.fonts", "name=Sans", emptyList())
        // call() returns the failure reason as an int; no provider matches the given authority and
        // package here.
        assertEquals(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND, BufferProviderCallable("sans", context, request, 0).call())
    }

    /** The pane title is written and read through the property; equal text is no change. */
    @Test
    fun accessibilityTextProperty() {
        val view = View(context)
        val property = CharSequenceProperty(1, CharSequence::class.java, 8, 28)
        // Setting through the property writes the view's accessibility pane title, read back both
        // directly and through the property.
        property.set(view, "Step 1")
        assertEquals("Step 1", view.accessibilityPaneTitle)
        assertEquals("Step 1", property.get(view))
        // hasChanged compares contents, so a String and a StringBuilder with the same characters
        // count as unchanged.
        assertFalse(property.hasChanged("Step 1", StringBuilder("Step 1")))
    }

    /** The language list comes back from a parcelled bundle; a bundle without one gives null. */
    @Test
    fun readsTheLanguageList() {
        val languages = arrayListOf(RemoteLanguage("en", "English"), RemoteLanguage("de", "Deutsch"))
        val parcel = Parcel.obtain()
        // The round trip through a parcel makes the list be rebuilt from bytes rather than handed
        // back as the same objects.
        Bundle().apply { putParcelableArrayList("languages", languages) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader is set so the parcelled RemoteLanguage items can be rebuilt when the
        // list is read.
        val bundle = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = RemoteLanguage::class.java.classLoader }
        assertEquals(languages, LanguageBundles.getLanguages(bundle))
        // An empty bundle has no "languages" entry and gives null rather than an empty list.
        assertNull(LanguageBundles.getLanguages(Bundle()))
    }
}
