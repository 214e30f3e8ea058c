package com.ixrevan.sns.internal.features.presentation.verification2.phone

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.ixrevan.sns.R
import kotlinx.coroutines.flow.MutableStateFlow

/** The phone number being typed. */
internal class PhoneNumberController {
    val phoneNumber = MutableStateFlow("")
}

/**
 * Binds the phone field (sns_phone_id) of each view [fragment] makes to the [controller] it gives, and submits with
 * the keyboard's "done".
 */
internal class PhoneNumberHandler(fragment: Fragment, controller: () -> PhoneNumberController, onSubmit: () -> Unit) {
    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            val input = owner?.let { fragment.view?.findViewById<EditText>(R.id.sns_phone_id) } ?: return@observe
            input.doAfterTextChanged { controller().phoneNumber.value = it?.toString()?.trim().orEmpty() }
            input.setOnEditorActionListener { _, actionId, _ -> (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) onSubmit() } }
        }
    }
}
