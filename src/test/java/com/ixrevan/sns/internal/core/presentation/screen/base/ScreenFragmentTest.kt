/*
 * Robolectric tests showing how VerificationFragment mirrors its view model's ScreenStack as child
 * fragments. The bottom screen becomes the root child in sns_container, and every screen above it
 * becomes a named back-stack entry. start builds the host activity, launches the SDK if no service
 * locator exists yet, and adds the flow fragment under the tag "flow" unless it is restoring from
 * a saved bundle. Changes to the stack are applied to the fragments asynchronously, so each test
 * idles the main looper before reading the children. The last test checks how a finish request is
 * routed through the top child.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.verification2.code.OtpFragment
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationFragment
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneVerificationFragment
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import org.junit.After
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.internal.core.common.DelegatedFinish
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.ResultFinish
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenFragmentTest {

    private val code = CodeInput("a@b.c", ValidationIdentifierType.EMAIL)
    /**
     * Its last argument, the country code, is read back from the IntroFragment's arguments.
     */
    private val intro = Instructions("EMAIL_VERIFICATION", "intro", "EMAIL", "DE")

    private fun start(saved: Bundle? = null): ActivityController<TestHostActivity> {
        val built = Robolectric.buildActivity(TestHostActivity::class.java)
        // With a saved bundle, setup recreates the activity and its fragments from that state.
        val controller = if (saved == null) built.setup() else built.setup(saved)
        // The SDK is only launched when no service locator exists; the restore at the end of the
        // first test finds it still set, since shutdown runs only in @After.
        if (SNSMobileSDK.serviceLocator == null) SNSMobileSDK.Builder(controller.get()).withAccessToken(BackendServer.createApplicant()).build().launch()
        // When restoring, the fragment manager recreates "flow" from the bundle, so adding one
        // here would leave two flow fragments.
        if (saved == null) {
            controller.get().supportFragmentManager.beginTransaction().add(R.id.sns_container, VerificationFragment(), "flow").commitNow()
        }
        ShadowLooper.idleMainLooper()
        return controller
    }

    @After
    fun shutdown() = SNSMobileSDK.shutdown()

    private fun ActivityController<TestHostActivity>.flow() =
        get().supportFragmentManager.findFragmentByTag("flow") as VerificationFragment

    private fun ActivityController<TestHostActivity>.children(): FragmentManager = flow().childFragmentManager

    /**
     * Keeps the text of each entry name before its first '_', which the assertions compare with
     * screen names such as "CodeInput"; every entry must have a name, or !! throws.
     */
    private fun FragmentManager.backStack() = (0 until backStackEntryCount).map { getBackStackEntryAt(it).name!!.substringBefore('_') }

    /**
     * The child currently shown in the container, or null when no child has been added yet.
     */
    private fun FragmentManager.top(): Fragment? = findFragmentById(R.id.sns_container)

    /** The stack shows as a root child fragment and a back stack, and comes back after the process is recreated. */
    @Test
    fun mirrorsTheStackAndSurvivesRecreation() {
        val controller = start()
        val stack = controller.flow().viewModel.screenStack
        stack.push(EmailScreen)
        ShadowLooper.idleMainLooper()
        val email = controller.children().top()
        assertTrue(email is EmailFragment)
        // The first screen is added as the root child, so it has no back-stack entry.
        assertEquals(emptyList<String>(), controller.children().backStack())

        stack.push(code)
        stack.push(intro)
        ShadowLooper.idleMainLooper()
        // Each screen above the root gets its own back-stack entry, in push order.
        assertEquals(listOf("CodeInput", "Instructions"), controller.children().backStack())
        val introFragment = controller.children().top() as IntroFragment
        assertEquals("DE", introFragment.requireArguments().getString("sns_param_country_code"))

        stack.pop()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("CodeInput"), controller.children().backStack())
        // The OtpFragment receives its CodeInput screen as a parcelable argument under
        // "otp_screen".
        assertEquals(code, (controller.children().top() as OtpFragment).requireArguments().getParcelable<CodeInput>("otp_screen"))

        // Stack [Email, CodeInput] becomes [Email, Phone], leaving a single back-stack entry,
        // PhoneScreen.
        stack.replace(PhoneScreen)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("PhoneScreen"), controller.children().backStack())
        assertTrue(controller.children().top() is PhoneVerificationFragment)

        val saved = Bundle()
        // The state is saved after stop and the activity is then destroyed; start(saved) rebuilds
        // both the stack and the child fragments from that bundle.
        controller.pause().stop().saveInstanceState(saved).destroy()
        val restored = start(saved)
        assertEquals(listOf(EmailScreen, PhoneScreen), restored.flow().viewModel.screenStack.screens)
        assertEquals(listOf("PhoneScreen"), restored.children().backStack())
        assertTrue(restored.children().top() is PhoneVerificationFragment)

        // popTo the root screen clears the back stack and leaves the root child on top.
        restored.flow().viewModel.screenStack.popTo(EmailScreen)
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), restored.children().backStack())
        assertTrue(restored.children().top() is EmailFragment)
    }

    /** Screens [A, B, C] over a back stack [B, D]: B stays as it is, D is popped and C pushed. */
    @Test
    fun keepsTheCommonPartAndReplacesTheRest() {
        val controller = start()
        val stack = controller.flow().viewModel.screenStack
        stack.push(EmailScreen)
        ShadowLooper.idleMainLooper()
        val email = controller.children().top()
        stack.push(code)
        stack.push(PhoneScreen)
        ShadowLooper.idleMainLooper()
        // The fragment behind the first back-stack entry, found through the entry's name used as a
        // tag.
        val codeFragment = controller.children().findFragmentByTag(controller.children().getBackStackEntryAt(0).name)

        // [Email, CodeInput, Phone] becomes [Email, CodeInput, Instructions], so only the top
        // entry is replaced.
        stack.pop()
        stack.push(intro)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("CodeInput", "Instructions"), controller.children().backStack())
        // The shared entry's fragment is the same instance, so it was neither popped nor
        // recreated.
        assertSame(codeFragment, controller.children().findFragmentByTag(controller.children().getBackStackEntryAt(0).name))
        assertTrue(controller.children().top() is IntroFragment)
        // the root screen's fragment is kept too
        stack.pop()
        stack.pop()
        ShadowLooper.idleMainLooper()
        assertSame(email, controller.children().top())
    }

    @Test
    fun anEmptyStackLeavesTheFragmentsAsTheyAre() {
        val controller = start()
        // No screen has been pushed yet, so the container holds no child.
        assertNull(controller.children().top())

        val stack = controller.flow().viewModel.screenStack
        stack.push(EmailScreen)
        ShadowLooper.idleMainLooper()
        val email = controller.children().top()
        // Popping the last screen empties the stack, but the fragment already shown is left in
        // place.
        stack.pop()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<Any>(), stack.screens)
        assertSame(email, controller.children().top())
    }

    internal class KeepOpenFragment : IdDocSetTypeProvider() {
        /**
         * Returning false refuses the finish.
         */
        override fun onFinishCalled(reason: FinishReason) = false
    }

    /** A delegated finish is first offered to the top child; a child that keeps open stops it. */
    @Test
    fun delegatedFinishAsksTheTopChildFirst() {
        val controller = start()
        // With no child to ask, the flow fragment accepts the delegated finish.
        assertTrue(controller.flow().onFinishCalled(DelegatedFinish))
        controller.flow().viewModel.screenStack.push(EmailScreen)
        ShadowLooper.idleMainLooper()
        assertTrue(controller.flow().onFinishCalled(DelegatedFinish))

        // Placed straight into the child manager, outside the stack, so it becomes the top child.
        controller.children().beginTransaction().replace(R.id.sns_container, KeepOpenFragment()).commitNow()
        assertFalse(controller.flow().onFinishCalled(DelegatedFinish))
        // A ResultFinish is still accepted with the same child on top, so only the delegated kind
        // was stopped by it.
        assertTrue(controller.flow().onFinishCalled(ResultFinish(0)))
    }
}
