/*
 * Shows the one-time code entry screen. Each state the view model pushes is drawn into the title,
 * subtitle, resend link, pin boxes and error text. The screen ends through the view model's
 * finishWithResult in one of two ways: tapping the resend link gives code 11, and completing the
 * pin through PinCompleteListener gives code 10. PinCompleteListener reads this fragment's public
 * viewModel and pinCode. The screen name, log tag and document type are read again from the
 * fragment arguments on each access.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModelFragment
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.reportEvent
import com.ixrevan.sns.internal.core.common.NullableLazyView
import com.ixrevan.sns.internal.core.common.parsedHtml
import com.ixrevan.sns.internal.core.common.requireSerializableSafe
import com.ixrevan.sns.internal.core.common.resetPinIfNeeded
import com.ixrevan.sns.internal.core.common.setTextOrHide
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.internal.util.isTestMode

internal class OtpInputFragment : BaseViewModelFragment<OtpState, OtpInputViewModel>() {

    /**
     * The factory gets this fragment's arguments and the service locator, so the view model is
     * built from the same bundle this fragment reads.
     */
    override val viewModel: OtpInputViewModel by viewModels {
        OtpViewModelFactory(this, arguments, serviceLocator)
    }

    private val tvTitle by NullableLazyView<TextView>(R.id.sns_title)
    private val tvSubtitle by NullableLazyView<TextView>(R.id.sns_subtitle)
    /**
     * This is not private because PinCompleteListener hides the keyboard through it once the code
     * is complete.
     */
    val pinCode by NullableLazyView<SNSPinView>(R.id.sns_pin_code)
    private val tvResendCode by NullableLazyView<TextView>(R.id.sns_resend_verification_code)
    private val tvPidError by NullableLazyView<TextView>(R.id.sns_pin_error)

    override val layoutId: Int = R.layout.sns_fragment_otp_input

    /**
     * This is recomputed on each read. With no arguments or no client tag, the template prints
     * null, for example SNSOtpInputFragment.null.
     */
    override val logTag: String get() = "SNSOtpInputFragment.${arguments?.getString("arg_client_tag")}"

    /**
     * The arg_screen_name text is matched against each Screen's text. A missing argument or a name
     * that matches nothing falls back to OtpConfirmationScreen.
     */
    override val screen: Screen get() = arguments?.getString("arg_screen_name")?.let { name ->
        Screen.values().firstOrNull { it.text == name }
    } ?: Screen.OtpConfirmationScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggerRegistry.v(logTag, "onCreate")
    }

    /**
     * Falls back to TYPE_UNKNOWN when there are no arguments or any step of the document lookup
     * yields null.
     */
    override val idDocSetType: String get() =
        arguments?.requireSerializableSafe("arg_doc", Document::class.java, null)?.type?.value ?: "TYPE_UNKNOWN"

    /**
     * The retry is always reported against ConfirmationCodeScreen, whatever screen is.
     * It then finishes with result code 11, which is kept apart from code 10 for an entered pin.
     */
    private fun onResendClick(view: View) {
        analyticsDelegate.reportEvent(
            Screen.ConfirmationCodeScreen,
            idDocSetType,
            Control.RetryButton
        )
        val vm = viewModel
        LoggerRegistry.v(vm.getLogTag(), "onResentCodeClick")
        vm.finishWithResult(11)
    }

    /**
     * ResendTimerJob pushes a new state about once a second, so every step here must tolerate
     * being repeated.
     */
    override fun handleState(state: OtpState, savedInstanceState: Bundle?) {
        LoggerRegistry.v(logTag, "handleState: $state")
        tvTitle?.setTextOrHide(state.title?.parsedHtml(requireContext()))
        tvSubtitle?.setTextOrHide(state.subtitle?.parsedHtml(requireContext()))
        // In test mode the running countdown is replaced by a fixed text
        val resendCodeText = state.resendCode?.let {
            // The match is on the English prefix, so the resend action text, or a countdown worded
            // differently, passes through unchanged even in test mode.
            if (isTestMode.value && it.startsWith("Resend code in")) {
                "Resend code in TEST_PLACEHOLDER"
            } else {
                it
            }
        }
        tvResendCode?.setTextOrHide(resendCodeText)
        // The link stays disabled until ResendStateUpdater sees that the resend deadline has
        // passed.
        tvResendCode?.isEnabled = state.resendEnabled
        // Each call replaces the previous click listener, so repeated states never stack handlers.
        tvResendCode?.setOnClickListener { onResendClick(it) }
        // The pin view is set up only when it is shown for the first time
        val pinInited = pinCode?.isVisible == true
        // The view is made visible right after the check, so the next state finds it visible and
        // skips the setup block.
        pinCode?.visibility = View.VISIBLE
        if (!pinInited) {
            pinCode?.resetPinIfNeeded()
            // The box count is applied only once; a later state with a different itemCount does
            // not change it.
            pinCode?.setItemCount(state.itemCount)
            pinCode?.setOnTextCompleteListener(PinCompleteListener(this))
            pinCode?.requestFocus()
        }
        // A null error empties the text and turns the pin view's error mode off.
        tvPidError?.text = state.error
        pinCode?.setError(state.error != null)
    }

    companion object
}
