/*
 * Tests exercise the base screen classes through small subclasses hosted in a test activity.
 * TitleFragment maps a view model's state flow onto a TextView, records each finish reason and can
 * refuse to close; the first test follows it from being shown, through rendering and finishing
 * with a fragment result, to navigating and being removed. CountFragment and CountViewModel check
 * that a data view model's onPrepare runs after it is built and that later state updates reach
 * handleState. Analytics.pendingEvents is shared static state, cleared at the start of the first
 * test.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.analytics.Analytics
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.ResultFinish
import com.ixrevan.sns.internal.core.domain.CoreDomainImpl
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {

    internal class TitleState(val title: String) : BaseViewState()

    /**
     * The SavedStateHandle parameter matches a constructor the fragment's default view model
     * factory can call.
     */
    internal class TitleViewModel(@Suppress("UNUSED_PARAMETER") handle: SavedStateHandle) : BaseViewModel() {
        /**
         * Starts empty, so nothing is rendered until the test publishes a TitleState.
         */
        val titles = MutableStateFlow<UiState>(EmptyState)
        override val viewState = titles
    }

    internal class TitleFragment : BaseFragment<ViewBinding, TitleState, TitleViewModel>() {
        /**
         * Lazy, so the provider is asked only after the fragment is attached.
         */
        override val viewModel by lazy { androidx.lifecycle.ViewModelProvider(this).get(TitleViewModel::class.java) }
        override val screen = Screen.ConfirmationCodeScreen
        override val idDocSetType = "EMAIL_VERIFICATION"
        /**
         * Merged with idDocSetType into the Shown event's payload.
         */
        override val openPayload = mapOf("attempt" to "1")
        /**
         * Drives onFinishCalled's result; true makes a later finish record its reason but deliver
         * no result.
         */
        var keepOpen = false
        val finishes = mutableListOf<FinishReason>()
        override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
            val text = TextView(inflater.context)
            // The binding's root is a plain TextView, so no layout is inflated.
            return ViewBinding { text }
        }
        override fun handleSuccessState(data: TitleState, savedState: Bundle?) {
            (viewBinding!!.root as TextView).text = data.title
        }
        override fun onFinishCalled(reason: FinishReason): Boolean {
            finishes += reason
            return !keepOpen
        }
    }

    /** A base screen renders its state, reports itself to analytics and finishes with a result. */
    @Test
    fun rendersReportsAndFinishesWithAResult() {
        // The event list is static and outlives tests, so it is emptied first.
        Analytics.pendingEvents.clear()
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        // The request key "otp" names the fragment result the base fragment posts; the listener
        // below uses the same key.
        val fragment = TitleFragment().apply { arguments = bundleOf(IdDocSetTypeProvider.ARG_REQUEST_KEY to "otp") }
        val results = mutableListOf<Bundle>()
        activity.supportFragmentManager.setFragmentResultListener("otp", activity) { _, bundle -> results += bundle }
        // commitNow runs the transaction at once, so the Shown event is recorded before the next
        // assertion.
        activity.supportFragmentManager.beginTransaction().add(R.id.sns_container, fragment).commitNow()
        assertEquals(listOf("Ui/ConfirmationCodeScreen/Shown"), Analytics.pendingEvents.map { it.path.joinToString("/") })
        assertEquals(mapOf("idDocSetType" to "EMAIL_VERIFICATION", "attempt" to "1"), Analytics.pendingEvents.single().payload)

        fragment.viewModel.titles.value = TitleState("Enter the code")
        // Idling the main looper lets the fragment's collector deliver the new state.
        ShadowLooper.idleMainLooper()
        assertEquals("Enter the code", (fragment.requireView() as TextView).text.toString())

        // The finish reaches onFinishCalled as ResultFinish(10), then posts a bundle with 10 under
        // KEY_RESULT_CODE plus the extras.
        fragment.viewModel.finishWithResult(10, bundleOf("result_key_code" to "123456"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<FinishReason>(ResultFinish(10)), fragment.finishes)
        assertEquals(10, results.single().getInt(IdDocSetTypeProvider.KEY_RESULT_CODE))
        assertEquals("123456", results.single().getString("result_key_code"))
        // Code 10 counts as success.
        assertTrue(BaseFragment.isResultSuccess(results.single()))

        fragment.keepOpen = true
        fragment.viewModel.finishWithResult(0)
        ShadowLooper.idleMainLooper()
        // With keepOpen the second finish is recorded but no second result is posted, so there is
        // still one.
        assertEquals(1, results.size)

        val next = TitleFragment()
        // navigateTo replaces the container's fragment and pushes a back-stack entry named "next".
        fragment.navigateTo(next, "next")
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.sns_container) === next)
        assertEquals("next", activity.supportFragmentManager.getBackStackEntryAt(0).name)
        activity.supportFragmentManager.popBackStackImmediate()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.sns_container) === fragment)

        // Removing the fragment reports Dismissed as the newest event.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals("Ui/ConfirmationCodeScreen/Dismissed", Analytics.pendingEvents.last().path.joinToString("/"))
    }

    internal data class CountState(val count: Int) : ScreenState

    /**
     * Real repositories are built on the test application with the "none" id and an English
     * locale.
     */
    internal class CountViewModel : BaseDataViewModel(
        CommonRepositoryImpl(RuntimeEnvironment.getApplication()),
        DynamicRepository(CoreDomainImpl("none", Locale.ENGLISH)),
    ) {
        /**
         * Prepare adds start to the default count: 0 + 1 = 1.
         */
        val start = 1
        override fun getDefaultState(): ScreenState = CountState(0)
        override suspend fun onPrepare() {
            updateState { CountState((this as CountState).count + start) }
        }
    }

    internal class CountFragment : BaseViewModelFragment<CountState, CountViewModel>() {
        /**
         * Constructed directly, not through a provider, so each fragment instance owns one view
         * model.
         */
        override val viewModel by lazy { CountViewModel() }
        override val layoutId = R.layout.sns_fragment_verification_status2
        val seen = mutableListOf<Int>()
        override fun handleState(state: CountState, savedInstanceState: Bundle?) {
            seen += state.count
        }
    }

    /** A data view model prepares once it is built and its screen renders each state. */
    @Test
    fun dataScreensRenderEachState() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val fragment = CountFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.sns_container, fragment).commitNow()
        // Lets prepare run and its state reach handleState.
        ShadowLooper.idleMainLooper()
        // The lambda reads the current state, count 1, giving 1 * 10 = 10.
        fragment.viewModel.updateState { CountState(it.let { state -> (state as CountState).count * 10 }) }
        ShadowLooper.idleMainLooper()
        // Filtering out 0 drops the default state, which may or may not be seen before prepare.
        assertEquals(listOf(1, 10), fragment.seen.filter { it > 0 })
    }
}
