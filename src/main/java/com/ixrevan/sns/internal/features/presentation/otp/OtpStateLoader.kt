/*
 * Builds the first OtpState for the code screen, with the resend link hidden and disabled until
 * ResendStateUpdater fills it in.
 */
package com.ixrevan.sns.internal.features.presentation.otp

internal class OtpStateLoader(
    private val viewModel: OtpInputViewModel,
    private val phone: String,
    private val email: String
) {

    suspend fun load(): OtpState {
        val strings = viewModel.args?.getString("arg_strings_key") ?: "default"
        // With no arg_strings_key, the key becomes sns_confirmation_code_default_title.
        val title = viewModel.getString(String.format(TITLE_KEY, strings))
        val subtitle = phone.replace("{phone}", email).replace("{email}", email)

        // Six boxes are used when the deep-link parameters give no code length.
        val itemCount = viewModel.getDeepLinkOtpParams()?.settings?.codeLength ?: 6
        val error = viewModel.getDeepLinkOtpParams()?.error
        return OtpState(
            itemCount = itemCount,
            title = title,
            subtitle = subtitle,
            resendCode = null,
            error = error,
            resendEnabled = false
        )
    }

    companion object {
        private const val TITLE_KEY = "sns_confirmation_code_%s_title"
    }
}
