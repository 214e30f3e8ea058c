/*
 * Checks the e-mail verification result screen inside VerificationFragment. After launching the
 * SDK for a fresh applicant, the test sets the flow view model's dynamic strings and pushes
 * EmailScreen, CodeInput and ResultScreen onto its screen stack. Idling the main looper then
 * attaches the fragment for the top screen. Clicking the primary button must unwind the stack to
 * EmailScreen, dropping the code input as well.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status

import android.view.View
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VerificationResultFragmentTest {

    @After
    fun shutdown() = SNSMobileSDK.shutdown()

    /** The pushed result shows its comment; a rejected one offers to go back to the e-mail input. */
    @Test
    fun showsTheResultAndGoesBackToTheInput() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        // The SDK is launched first so the flow's fragments have a running session to work
        // against.
        SNSMobileSDK.Builder(activity).withAccessToken(BackendServer.createApplicant()).build().launch()
        val flow = VerificationFragment()
        // commitNow attaches the flow synchronously, so its viewModel can be read on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(R.id.sns_container, flow).commitNow()
        val host = flow.viewModel
        // Only the two keys this result screen reads here are supplied: the rejected comment and
        // the try-again label.
        host.strings.value = DynamicStrings(
            mapOf(
                "sns_confirmation_result_email_rejected_comment" to "The code was not accepted",
                "sns_confirmation_result_action_tryAgain" to "Try again",
            )
        )
        host.screenStack.push(EmailScreen)
        host.screenStack.push(CodeInput("a@b.c", ValidationIdentifierType.EMAIL))
        // With true as the second argument, the screen is expected to show the rejected comment
        // and the Try again button, as asserted below.
        host.screenStack.push(ResultScreen(ValidationIdentifierType.EMAIL, true))
        // Runs the posted navigation so the fragment for the top of the stack is in the container
        // before it is looked up.
        ShadowLooper.idleMainLooper()

        val result = flow.childFragmentManager.findFragmentById(R.id.sns_container) as VerificationResultFragment
        // The e-mail identifier type maps to the id doc set type EMAIL_VERIFICATION.
        assertEquals("EMAIL_VERIFICATION", result.idDocSetType)
        val binding = result.viewBinding!!
        assertEquals("The code was not accepted", binding.snsStatusComment.text.toString())
        assertEquals(View.VISIBLE, binding.snsPrimaryButton.visibility)
        assertEquals("Try again", binding.snsPrimaryButton.text.toString())

        binding.snsPrimaryButton.performClick()
        ShadowLooper.idleMainLooper()
        // Only EmailScreen is left: both CodeInput and ResultScreen were popped by one click.
        assertEquals(listOf(EmailScreen), host.screenStack.screens)
        assertTrue(flow.childFragmentManager.findFragmentById(R.id.sns_container) is EmailFragment)
    }
}
