/*
 * Drives the SDK activity under Robolectric through the e-mail, phone and video-identification
 * steps, against test servers that hold the applicant, the sent codes and the confirmed contacts.
 * Each test calls launch first, which creates the applicant and opens the SDK activity from the
 * host. The helpers then poll the main looper until the expected fragment or text shows up, and
 * act on its views. Assertions read both the on-screen texts built from the strings map and the
 * server's records of what was confirmed, refused or sent.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.core.os.bundleOf
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.VerificationServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.TermsAndConditionsDialog
import com.ixrevan.sns.internal.features.presentation.error.ErrorDialog
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.verification2.code.OtpFragment
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.SelectedPhone
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationFragment
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneVerificationFragment
import com.ixrevan.sns.internal.features.presentation.verification2.status.VerificationResultFragment
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.EnterPhoneFragment
import com.mtrading.traders_room.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The e-mail, phone and video identification steps run in the SDK activity, as the user goes through them. */
@RunWith(RobolectricTestRunner::class)
class CodeVerificationFlowTest {
    /**
     * Localized strings the backend serves for "en". Some carry HTML (<b>, <a>) and placeholders
     * ({email}, {time}). The tests expect the screens to show them rendered and filled in.
     */
    private val strings = mapOf(
        "sns_instructions_EMAIL_VERIFICATION_init_title" to "Have your <b>inbox</b> at hand",
        "sns_instructions_action_continue" to "Continue",
        "sns_confirmation_contact_action_send" to "Send code",
        "sns_alert_action_ok" to "OK",
        "sns_confirmation_code_email_title" to "Check your e-mail",
        "sns_confirmation_code_email_subtitle" to "We sent a code to {email}",
        "sns_confirmation_code_resendCountdown" to "Resend code in {time}",
        "sns_confirmation_code_action_resend" to "Send a new code",
        "sns_confirmation_result_email_approved_comment" to "Your e-mail is confirmed",
        "sns_confirmation_result_email_rejected_comment" to "Your e-mail is refused",
        "sns_confirmation_result_action_tryAgain" to "Try again",
        "sns_videoident_phone_title" to "Your phone number",
        "sns_confirmation_contact_terms" to "I accept the terms",
        "sns_confirmation_contact_terms_content" to "Read <a href=\"https://example.com/policy\">our policy</a>",
    )
    /**
     * Both are set by launch and must not be read before it runs.
     */
    private lateinit var token: String
    private lateinit var activity: SNSAppActivity

    /**
     * The resend timeout is put back because one test shortens it, and the SDK is shut down so the
     * next test launches from scratch.
     */
    @After
    fun shutdown() {
        VerificationServer.resendTimeoutMs = 30_000L
        SNSMobileSDK.shutdown()
    }

    /**
     * Creates an applicant whose flow is the single given step. It starts the SDK from a host
     * activity, then builds the SDK activity from the intent the host fired, because Robolectric
     * records that intent without launching it.
     */
    private fun launch(introSteps: Set<String> = emptySet(), step: String = "EMAIL_VERIFICATION") {
        token = BackendServer.createApplicant(steps = listOf(step), introSteps = introSteps, strings = mapOf("en" to strings))
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SNSMobileSDK.Builder(host).withAccessToken(token).build().launch()
        activity = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Polls the condition, each round advancing the paused main looper by 10 ms and sleeping 5 ms
     * of real time so background work can finish. It fails with "timed out" after 10 s of wall
     * time.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /**
     * single() throws unless exactly one VerificationFragment is attached, so this only holds
     * while a verification step is on screen.
     */
    private fun flow() = activity.supportFragmentManager.fragments.filterIsInstance<VerificationFragment>().single()

    /**
     * Waits until some top-level fragment hosts a T in its container, then returns the container's
     * fragment from flow(). This assumes the VerificationFragment is that host.
     */
    private inline fun <reified T : Fragment> screen(): T {
        idleUntil { activity.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentById(R.id.sns_container) is T } }
        return flow().childFragmentManager.findFragmentById(R.id.sns_container) as T
    }

    /**
     * The code screen puts its input in a child fragment. A non-empty resend label is taken as the
     * sign that the input has bound its strings.
     */
    private fun codeInput(): OtpInputFragment {
        val code = screen<OtpFragment>()
        idleUntil { code.childFragmentManager.fragments.singleOrNull()?.view?.findViewById<TextView>(R.id.sns_resend_verification_code)?.text?.isNotEmpty() == true }
        return code.childFragmentManager.fragments.single() as OtpInputFragment
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Works for both the e-mail and phone contact screens by treating them as plain fragments.
     * Waiting for the "Send code" label makes sure the strings are loaded before the input is
     * filled.
     */
    private fun sendCodeTo(address: String) {
        val contact = screen<Fragment>()
        idleUntil { contact.text(R.id.sns_primary_button) == "Send code" }
        contact.requireView().findViewById<EditText>(R.id.sns_input).setText(address)
        contact.requireView().findViewById<Button>(R.id.sns_primary_button).performClick()
    }

    /**
     * Setting the pin view's whole text enters the code in one step, as if all digits were typed.
     */
    private fun OtpInputFragment.type(code: String) = requireView().findViewById<SNSPinView>(R.id.sns_pin_code).setText(code)

    @Test
    fun instructionsComeBeforeTheStepAndContinueToItOnce() {
        launch(introSteps = setOf("EMAIL_VERIFICATION"))
        val intro = screen<IntroFragment>()
        idleUntil { intro.text(R.id.sns_primary_button) == "Continue" }
        assertEquals("Have your inbox at hand", intro.text(R.id.sns_title))

        intro.requireView().findViewById<Button>(R.id.sns_primary_button).performClick()
        screen<EmailFragment>()
        // Asking to continue once more after the step is already shown must not push a second
        // screen, so the stack stays at one.
        flow().viewModel.continueAfterInstructions()
        assertEquals(1, flow().viewModel.screenStack.screens.size)
    }

    @Test
    fun theCodeSentToTheAddressConfirmsItAndTheStepEndsAfterTheResult() {
        launch()
        sendCodeTo("ann@example.com")
        val input = codeInput()
        // With the default 30 s timeout the countdown reads "00:" followed by seconds once it
        // starts.
        idleUntil { input.text(R.id.sns_resend_verification_code).startsWith("Resend code in 00:") }
        assertEquals("Check your e-mail", input.text(R.id.sns_title))
        assertEquals("We sent a code to ann@example.com", input.text(R.id.sns_subtitle))
        assertEquals("EMAIL_VERIFICATION", input.idDocSetType)

        // The real code is read from the server's inbox for the applicant's e-mail channel.
        input.type(VerificationServer.inbox(token, "EMAIL")!!.code)

        val result = screen<VerificationResultFragment>()
        idleUntil { result.viewBinding?.snsStatusComment?.text?.isNotEmpty() == true }
        assertEquals("Your e-mail is confirmed", result.viewBinding!!.snsStatusComment.text.toString())
        assertEquals("ann@example.com", VerificationServer.confirmed(token, "EMAIL"))
        // A confirmed step that is the flow's only step ends it, so the activity finishes.
        idleUntil { activity.isFinishing }
    }

    /** An address the service refuses is rejected, and the result's button goes back to the input. */
    @Test
    fun aRefusedAddressShowsTheRejectedResultWhoseButtonReturnsToTheInput() {
        launch()
        VerificationServer.refuse(token, "ann@example.com")
        sendCodeTo("ann@example.com")
        codeInput().type(VerificationServer.inbox(token, "EMAIL")!!.code)

        val result = screen<VerificationResultFragment>()
        idleUntil { result.viewBinding?.snsPrimaryButton?.isShown == true }
        assertEquals("Your e-mail is refused", result.viewBinding!!.snsStatusComment.text.toString())
        assertEquals("Try again", result.viewBinding!!.snsPrimaryButton.text.toString())
        assertNull(VerificationServer.confirmed(token, "EMAIL"))
        result.viewBinding!!.snsPrimaryButton.performClick()
        screen<EmailFragment>()
    }

    @Test
    fun aWrongCodeIsRefusedAndANewCodeIsOfferedOnlyAfterTheCountdown() {
        // The resend timeout is cut to 1.5 s so the resend button enables well within idleUntil's
        // 10 s deadline. shutdown puts it back to 30 s.
        VerificationServer.resendTimeoutMs = 1_500L
        launch()
        sendCodeTo("ann@example.com")
        val first = VerificationServer.inbox(token, "EMAIL")!!
        var input = codeInput()
        // Right after sending, the resend link is disabled until the countdown runs out.
        assertFalse(input.requireView().findViewById<View>(R.id.sns_resend_verification_code).isEnabled)

        // Always types a code that differs from the sent one: if the sent code is 000000, it types
        // 111111, and otherwise 000000.
        input.type(if (first.code == "000000") "111111" else "000000")
        // A wrong code replaces the input fragment with a new instance, so the test waits for that
        // instance and holds on to it.
        idleUntil { codeInput() !== input }
        input = codeInput()
        idleUntil { input.text(R.id.sns_pin_error).isNotEmpty() }
        // The error text carries the server's status code in front of its message.
        assertEquals("400 The code is not valid", input.text(R.id.sns_pin_error))
        assertNull(VerificationServer.confirmed(token, "EMAIL"))

        val resend = input.requireView().findViewById<TextView>(R.id.sns_resend_verification_code)
        idleUntil { resend.isEnabled }
        assertEquals("Send a new code", resend.text.toString())
        resend.performClick()
        // A resend is seen either as a new code in the inbox or as a new input fragment. The
        // resendAtMs check below confirms that a new send happened.
        idleUntil { VerificationServer.inbox(token, "EMAIL")!!.code != first.code || codeInput() !== input }
        assertTrue(VerificationServer.inbox(token, "EMAIL")!!.resendAtMs > first.resendAtMs)
    }

    /** The phone step loads its state, and takes in the confirmation of the phone the code went to. */
    @Test
    fun thePhoneStepLoadsItsStateAndFollowsTheSelectedPhonesConfirmation() {
        launch(step = "PHONE_VERIFICATION")
        val phone = screen<PhoneVerificationFragment>()
        // The step's state loads asynchronously, and isStepEnabled turning true marks the load as
        // done.
        idleUntil { phone.viewModel.stateFlow.value.isStepEnabled }
        assertNull(phone.viewModel.stateFlow.value.confirmedPhone)

        sendCodeTo("+4915112345678")
        // Sending the code records the number as the host's selected phone. The phone screen's
        // confirmedPhone then follows that phone's confirmation.
        idleUntil { flow().viewModel.selectedPhone.value == SelectedPhone("+4915112345678") }
        codeInput().type(VerificationServer.inbox(token, "PHONE")!!.code)
        idleUntil { phone.viewModel.stateFlow.value.confirmedPhone == "+4915112345678" }
    }

    /** Video identification asks for the phone number first; a refused one is shown, a valid one saved and the step goes on. */
    @Test
    fun videoIdentificationSavesThePhoneNumberEntered() {
        launch(step = "VIDEO_IDENT")
        // The video-identification screen sits directly in the activity under the tag
        // "VIDEO_IDENT", not inside a VerificationFragment. A non-empty title shows that it has
        // loaded.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("VIDEO_IDENT")?.view?.findViewById<TextView>(R.id.sns_title)?.text?.isNotEmpty() == true }
        val enterPhone = activity.supportFragmentManager.findFragmentByTag("VIDEO_IDENT") as EnterPhoneFragment
        val button = enterPhone.requireView().findViewById<Button>(R.id.sns_primary_button)
        assertEquals("Your phone number", enterPhone.text(R.id.sns_title))
        assertFalse(button.isEnabled)

        val phone = enterPhone.requireView().findViewById<EditText>(R.id.sns_phone_id)
        // Two digits are enough to enable the button, but the server refuses them.
        phone.setText("12")
        idleUntil { button.isEnabled }
        button.performClick()
        // The error sheet appears in the screen's own child manager, and the button enables again
        // once the failed request ends.
        idleUntil { enterPhone.childFragmentManager.findFragmentByTag("error")?.view != null && button.isEnabled }
        assertEquals("400 Not a valid phone: 12", (enterPhone.childFragmentManager.findFragmentByTag("error") as ErrorDialog).text(R.id.sns_text))

        phone.setText("+4915112345678")
        idleUntil { button.isEnabled }
        button.performClick()
        idleUntil { activity.isFinishing }
        assertEquals("+4915112345678", VerificationServer.videoIdentPhone(token))
    }

    /** The contact screen's terms open in a sheet whose links open and whose close button closes it; a page goes to its web view. */
    @Test
    fun theTermsOpenInASheetWithWorkingLinks() {
        launch()
        val email = screen<EmailFragment>()
        idleUntil { email.text(R.id.sns_terms).isNotEmpty() }
        email.requireView().findViewById<TextView>(R.id.sns_terms).performClick()
        idleUntil { flow().childFragmentManager.findFragmentByTag("terms")?.view != null }
        val sheet = flow().childFragmentManager.findFragmentByTag("terms") as TermsAndConditionsDialog
        val terms = sheet.binding!!.tvTerms
        assertEquals("Read our policy", terms.text.toString())
        assertEquals(View.GONE, sheet.binding!!.webContent.visibility)

        // The <a> in the terms content becomes the text's only ClickableSpan. Clicking it starts
        // an activity whose data is the link's URL.
        val link = (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single()
        link.onClick(terms)
        assertEquals("https://example.com/policy", shadowOf(activity).nextStartedActivity.dataString)
        (sheet.binding!!.toolbar.getChildAt(0)).performClick()
        idleUntil { flow().childFragmentManager.findFragmentByTag("terms") == null }
        // Closing the sheet also sends a dismiss event, which the backend records for the
        // applicant.
        idleUntil { BackendServer.applicant(token).events.any { it.first == "Ui/AgreementScreen/Dismissed" } }

        // When opened with ARGS_DATA, the same dialog shows the HTML in its web view and hides the
        // scrolling text.
        val page = TermsAndConditionsDialog().apply { arguments = bundleOf(TermsAndConditionsDialog.ARGS_DATA to "<html><body>Terms</body></html>") }
        page.show(email.childFragmentManager, "page")
        idleUntil { page.binding != null }
        assertEquals(View.GONE, page.binding!!.sv.visibility)
        assertEquals(View.VISIBLE, page.binding!!.webContent.visibility)
    }

    @Test
    fun anAddressTheServerRefusesIsShownInAnErrorSheetThatItsButtonCloses() {
        launch()
        // The server rejects anything that is not an e-mail address. Its 400 message is shown in
        // an error sheet over the e-mail screen.
        sendCodeTo("not an address")
        val email = screen<EmailFragment>()
        idleUntil { email.childFragmentManager.findFragmentByTag("error")?.view != null }
        val sheet = email.childFragmentManager.findFragmentByTag("error") as ErrorDialog
        assertEquals("400 Not a valid email: not an address", sheet.text(R.id.sns_text))
        assertEquals("OK", sheet.text(R.id.sns_button))

        sheet.requireView().findViewById<Button>(R.id.sns_button).performClick()
        idleUntil { email.childFragmentManager.findFragmentByTag("error") == null }
        // Closing the sheet leaves the e-mail screen in place, with no other screen pushed.
        assertTrue(screen<Fragment>() is EmailFragment)
    }
}
