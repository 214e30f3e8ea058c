/*
 * Shows a bottom sheet with a message and a single button, whose texts come from the arg_message
 * and arg_button arguments; pressing the button only dismisses the sheet.
 */
package com.ixrevan.sns.internal.features.presentation.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrevan.sns.R

class ErrorDialog : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sns_fragment_error_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing view is skipped, and a missing argument sets the text to null instead of
        // failing.
        view.findViewById<TextView>(R.id.sns_text)?.let {
            it.text = arguments?.getCharSequence("arg_message")
        }
        view.findViewById<Button>(R.id.sns_button)?.let {
            it.text = arguments?.getCharSequence("arg_button")
            // The function reference matches the View parameter of the click listener; the clicked
            // view is ignored.
            it.setOnClickListener(::onOkClicked)
        }
    }

    private fun onOkClicked(v: View) {
        dismiss()
    }
}
