/*
 * Lets the user type the code sent for the CodeInput screen and acts on what the typed code or a
 * resend request brings back. The screen is only a container: showInput puts a fresh
 * OtpInputFragment into it, and that child reports back through a fragment result under
 * REQUEST_KEY. onInputResult sends the code or the resend request to the shared VerificationHost.
 * The host moves the stack forward when it succeeds; when it fails, the input is shown again.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.screen.OtpParams
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.features.data.model.common.DocSetType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.otp.OtpInputFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import kotlinx.coroutines.launch

/**
 * Entering the code sent for the CodeInput screen in its "otp_screen" argument: shows the code input, confirms the
 * code it finishes with (10), or sends a new one (11). A refused code opens the input again with the server's error
 * and the same resend time.
 */
internal class OtpFragment : IdDocSetTypeProvider() {

    /**
     * The parent fragment's view model, so this screen shares its stack, resend time and
     * repository with the other screens of the flow.
     */
    private val host: VerificationHost get() = ViewModelProvider(requireParentFragment())[VerificationHost::class.java]

    /**
     * Read from the arguments on each access; a missing argument throws IllegalStateException.
     */
    private val codeInput: CodeInput get() = checkNotNull(requireArguments().getParcelableCompat("otp_screen", CodeInput::class.java, null))

    /**
     * For example, a PHONE input gives "PHONE_VERIFICATION"; showInput passes the same name on to
     * the input's Document.
     */
    override val idDocSetType: String get() = "${codeInput.verificationType.name}_VERIFICATION"

    /**
     * The root gets the container id that showInput replaces its child into.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.sns_otp_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so results only arrive while the view exists; the key is
        // the one each input gets in its arguments.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY, viewLifecycleOwner) { _, result -> onInputResult(result) }
        // After recreation the child fragment manager restores the input that was already shown,
        // so it is added only on first creation.
        if (savedInstanceState == null) showInput(host.resendEndAtMs, null)
    }

    private fun onInputResult(result: Bundle) {
        val type = codeInput.verificationType
        // Runs in the view's scope, so a request still running when the view is destroyed is
        // cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            when (result.getInt(KEY_RESULT_CODE)) {
                // A missing code is sent as an empty string; when the code is refused, the input
                // comes back with the resend time it reported.
                10 -> host.confirmCode(type, result.getString("result_key_code").orEmpty())?.let { error ->
                    showInput(result.getLong("result_key_timestamp"), error.message)
                }
                // Whether the resend succeeds or fails, the input is shown again with the host's
                // resend time, which is updated only when the resend succeeds; the error is null
                // when it succeeds.
                11 -> host.sendCode(type, codeInput.identifier).let { error -> showInput(host.resendEndAtMs, error?.message) }
            }
        }
    }

    private fun showInput(resendEndAtMs: Long?, error: String?) {
        val input = OtpInputFragment().apply {
            arguments = bundleOf(
                ARG_REQUEST_KEY to REQUEST_KEY,
                "arg_client_tag" to codeInput.verificationType.name,
                "arg_strings_key" to codeInput.verificationType.name.lowercase(),
                "arg_doc" to Document(DocSetType(this@OtpFragment.idDocSetType)),
                "arg_otp_params" to OtpParams(codeInput.identifier, null, resendEndAtMs, null, error),
            )
        }
        // Replacing rather than adding keeps a single input in the container.
        childFragmentManager.beginTransaction().replace(R.id.sns_otp_container, input).commit()
    }

    private companion object {
        const val REQUEST_KEY = "otp_input"
    }
}
