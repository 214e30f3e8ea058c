/*
 * Shows the result of an email or phone verification. A ResultScreen read from the fragment
 * arguments selects both the view model and the reported doc set type. Each success state is drawn
 * into the status icon, the comment and an optional button. Pressing that button pops the host's
 * screen stack back to the email or phone input screen, chosen by the host's identifier type.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.ViewState
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.databinding.SnsFragmentVerificationStatus2Binding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost

internal class VerificationResultFragment :
    BaseFragment<SnsFragmentVerificationStatus2Binding, VerificationResultState, VerificationResultViewModel>() {

    override val screen = Screen.ConfirmationContactScreen
    /**
     * Built lazily on first access; if no ResultScreen is stored under ARG_RESULT, it throws
     * instead of creating a model.
     */
    override val viewModel: VerificationResultViewModel by viewModels {
        val screen = arguments?.getParcelableCompat(ARG_RESULT, ResultScreen::class.java, null)
            ?: throw IllegalArgumentException("VerificationResultFragment requires Status in arguments")
        VerificationResultViewModelFactory(this, screen)
    }

    /**
     * Re-read from the arguments on every access: EMAIL gives "EMAIL_VERIFICATION", PHONE gives
     * "PHONE_VERIFICATION", and missing arguments throw.
     */
    override val idDocSetType: String get() = arguments?.getParcelableCompat(ARG_RESULT, ResultScreen::class.java, null)?.run {
        when (identifierType) {
            ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
            ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
        }
    } ?: throw IllegalArgumentException(
        "VerificationResultFragment requires Status in arguments"
    )

    override fun handleSuccessState(state: VerificationResultState, savedInstanceState: Bundle?) {
        with(state as VerificationResultState) {
            render(this)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): SnsFragmentVerificationStatus2Binding =
        SnsFragmentVerificationStatus2Binding.inflate(inflater, viewGroup, false)

    /**
     * Returns without drawing when the binding is null. The button is shown and enabled only when
     * buttonText is non-null; otherwise it is hidden.
     */
    fun render(state: VerificationResultState) {
        with(viewBinding ?: return) {
            // Rejected states get the REJECTED step look and all others get APPROVED; the resolved
            // drawable then replaces the icon image.
            snsStatusIcon.setSnsStepState(if (state.isRejected) SNSStepState.REJECTED else SNSStepState.APPROVED)
            snsStatusIcon.setImageDrawable(FormJsonConfig.iconHandler.onResolveIcon(requireContext(), state.icon))
            snsStatusComment.text = state.comment
            state.buttonText?.let {
                snsPrimaryButton.isVisible = true
                snsPrimaryButton.text = state.buttonText
                snsPrimaryButton.isEnabled = true
                snsPrimaryButton.setOnClickListener {
                    // Go back to the input screen that matches the verified identifier
                    val host = viewModel.host as VerificationHost
                    // Uses the host's identifier type at click time, not the identifier type of
                    // the ResultScreen in the fragment arguments.
                    val target = when (host.identifierType) {
                        ValidationIdentifierType.EMAIL -> EmailScreen
                        ValidationIdentifierType.PHONE -> PhoneScreen
                    }
                    host.screenStack.popTo(target)
                }
            } ?: snsPrimaryButton.run { isVisible = false }
        }
    }

    companion object {

        /**
         * Bundle key that holds the ResultScreen, which both viewModel and idDocSetType read.
         */
        private const val ARG_RESULT = "result_screen"
    }
}
