/*
 * Shows the video-ident screen where the user enters a phone number, backed by
 * EnterPhoneViewModel. The layout is inflated and checked for every required view before the
 * binding is built. Each success state fills in the title, subtitle and primary button. A tap on
 * the button disables it, submits through the view model and hides the keyboard.
 * PhoneNumberHandler works with the same controller and submit call, and a SetResult event from
 * the view model triggers setResult.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.SNSTextInputEditText
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.FragmentEnterPhoneBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.bindClick
import com.ixrevan.sns.internal.core.common.hideKeyboard
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneNumberHandler
import unnamed.ErrorLogger
import androidx.viewbinding.ViewBindings as ViewBindingUtils

internal class EnterPhoneFragment : BaseFragment<FragmentEnterPhoneBinding, EnterPhoneViewModel.ViewState, EnterPhoneViewModel>() {

    companion object {
        fun newInstance(): EnterPhoneFragment {
            return EnterPhoneFragment()
        }
    }

    override val idDocSetType: String
        get() = "VIDEO_IDENT"

    override val screen: Screen?
        get() = Screen.ConfirmationContactScreen

    /**
     * The view model is created lazily on first access, with a factory that receives this
     * fragment.
     */
    override val viewModel by viewModels<EnterPhoneViewModel> {
        EnterPhoneViewModelFactory(this)
    }

    /**
     * The controller is passed as a lambda, so the view model is only read when the handler calls
     * it and not while the fragment is being constructed.
     */
    private val phoneNumberHandler = PhoneNumberHandler(this, { viewModel.phoneNumberController }) { viewModel.onSubmit() }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEnterPhoneBinding {
        // Inflated without attaching to the container, which only supplies layout parameters.
        val view: View = inflater.inflate(R.layout.sns_fragment_video_ident_enter_phone, container, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.sns_guideline_end
        // Views are checked one at a time, and the first missing one stops the chain. The
        // guidelines, flagged input layout and toolbar must exist but are not kept in the binding.
        if (ViewBindingUtils.findChildViewById<Guideline>(view, missingId) != null) {
            missingId = R.id.sns_guideline_start
            if (ViewBindingUtils.findChildViewById<Guideline>(view, missingId) != null) {
                missingId = R.id.sns_phone
                if (ViewBindingUtils.findChildViewById<SNSFlaggedInputLayout>(view, missingId) != null) {
                    missingId = R.id.sns_phone_id
                    val phoneInput = ViewBindingUtils.findChildViewById<SNSTextInputEditText>(view, missingId)
                    if (phoneInput != null) {
                        missingId = R.id.sns_primary_button
                        val primaryButton = ViewBindingUtils.findChildViewById<SNSPrimaryButton>(view, missingId)
                        if (primaryButton != null) {
                            missingId = R.id.sns_subtitle
                            val subtitle = ViewBindingUtils.findChildViewById<SNSSubtitle2TextView>(view, missingId)
                            if (subtitle != null) {
                                missingId = R.id.sns_title
                                val title = ViewBindingUtils.findChildViewById<SNSH1TextView>(view, missingId)
                                if (title != null) {
                                    missingId = R.id.sns_toolbar
                                    if (ViewBindingUtils.findChildViewById<SNSToolbarView>(view, missingId) != null) {
                                        // The root view is cast directly, so a layout with a
                                        // different root type throws here.
                                        return FragmentEnterPhoneBinding(
                                            view as SNSBackgroundConstraintLayout,
                                            phoneInput,
                                            primaryButton,
                                            subtitle,
                                            title
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId names the first absent view. For
        // example, a missing title reports sns_title, and the toolbar is never checked. Since the
        // function must return a binding, fail must not return normally.
        ErrorLogger.fail("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun handleEvent(event: BaseEvent) {
        // Only SetResult is handled here; every other event goes to the base class.
        when (event) {
            is EnterPhoneViewModel.SetResult -> setResult()
            else -> super.handleEvent(event)
        }
    }

    /**
     * Runs for each success state, so the texts, button state and click binding are all reapplied
     * each time.
     */
    override fun handleSuccessState(state: EnterPhoneViewModel.ViewState, savedInstanceState: Bundle?) {
        viewBinding?.run {
            title.setText(state.title)
            subtitle.setText(state.subtitle)

            primaryButton.text = state.primaryButton?.text
            // A missing button state or enabled flag leaves the button disabled.
            primaryButton.isEnabled = state.primaryButton?.enabled ?: false
            bindClick({ onSubmitInternal() }, primaryButton)
        }
    }

    private fun onSubmitInternal() {
        // Disabling the button before submitting blocks repeat taps until a later state enables it
        // again.
        viewBinding?.primaryButton?.isEnabled = false
        viewModel.onSubmit()
        viewBinding?.phoneInput?.hideKeyboard()
    }

}
