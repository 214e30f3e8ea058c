/*
 * Recomputes the resend part of a state. Before the view model's deadline it shows the disabled
 * countdown text; after it, the enabled resend action.
 */
package com.ixrevan.sns.internal.features.presentation.otp

internal class ResendStateUpdater(private val viewModel: OtpInputViewModel) {

    suspend fun update(state: OtpState): OtpState = state.copy(
            resendCode = if (viewModel.resendTimer < System.currentTimeMillis())
                viewModel.getString( "sns_confirmation_code_action_resend")
            else
                viewModel.getResendCountdownText(),
            resendEnabled = viewModel.resendTimer < System.currentTimeMillis()
    )
}
