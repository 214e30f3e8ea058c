/*
 * Shows the e-mail entry screen on the contact layout, which it shares with the phone screen
 * through showContactInput. That function waits for the host's first strings, then fills the
 * title, hint, button and terms from them. The button sends the trimmed address through the shared
 * VerificationHost. On success the host opens the code screen. On failure an error dialog shows
 * the server's message.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.internal.core.common.hideKeyboard
import com.ixrevan.sns.internal.core.common.parsedHtml
import com.ixrevan.sns.internal.core.common.setTextOrHide
import com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.TermsAndConditionsDialog
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.presentation.error.ErrorDialog
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Entering the e-mail address to verify: the code goes to it, or an error sheet says why it can't. */
internal class EmailFragment : IdDocSetTypeProvider() {

    /**
     * Matches the step name the host uses for its instructions when the start screen is not the
     * phone screen.
     */
    override val idDocSetType: String get() = "EMAIL_VERIFICATION"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_verification_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view is created, because showContactInput calls requireView.
        showContactInput(this, ValidationIdentifierType.EMAIL)
    }
}

/**
 * Lays out [fragment]'s contact screen for [type]: its terms open in a sheet, and its button sends the code to the
 * address typed.
 */
internal fun showContactInput(fragment: IdDocSetTypeProvider, type: ValidationIdentifierType) {
    // Throws when the fragment has no view.
    val view = fragment.requireView()
    val host = ViewModelProvider(fragment.requireParentFragment())[VerificationHost::class.java]
    val input = view.findViewById<EditText>(R.id.sns_input)
    val button = view.findViewById<Button>(R.id.sns_primary_button)
    // For example, EMAIL gives "email", so the title key is
    // "sns_confirmation_contact_email_title".
    val key = type.name.lowercase()
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        // Suspends until the host's strings are non-null; until then texts are empty and the
        // button has no listener.
        val strings = host.strings.filterNotNull().first()
        view.findViewById<TextView>(R.id.sns_title).text = strings.get("sns_confirmation_contact_${key}_title")
        input.hint = strings.get("sns_confirmation_contact_${key}_placeholder")
        button.text = strings.get("sns_confirmation_contact_action_send")
        view.findViewById<TextView>(R.id.sns_terms).apply {
            setTextOrHide(strings.get("sns_confirmation_contact_terms")?.parsedHtml(context))
            setOnClickListener {
                TermsAndConditionsDialog().apply {
                    // The sheet is shown on the parent's fragment manager with the tag "terms".
                    arguments = bundleOf(TermsAndConditionsDialog.ARGS_DATA to strings.get("sns_confirmation_contact_terms_content"))
                }.show(fragment.parentFragmentManager, "terms")
            }
        }
        button.setOnClickListener {
            // Disabled while the request runs, so the code is not sent twice.
            button.isEnabled = false
            input.hideKeyboard()
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                host.sendCode(type, input.text.toString().trim())?.let { error ->
                    ErrorDialog().apply {
                        arguments = bundleOf("arg_message" to error.message, "arg_button" to strings.get("sns_alert_action_ok"))
                    }.show(fragment.childFragmentManager, "error")
                }
                // Re-enabled after success and after failure alike; if the view's scope is
                // cancelled first, this step is skipped along with the view.
                button.isEnabled = true
            }
        }
    }
}
