package com.ixrevan.sns.core.presentation.intro

import android.widget.TextView
import com.ixrevan.sns.internal.core.common.parsedHtml
import com.ixrevan.sns.internal.core.common.setTextOrHide

/** Puts the instructions' texts, which may carry HTML markup, into [textView]. */
class IntroTextHandler(private val textView: TextView) {
    companion object {
        /** Shows [text] in [handler]'s view; an empty text hides it. */
        @JvmStatic
        fun onText(handler: IntroTextHandler, text: String): Any {
            handler.textView.setTextOrHide(text.parsedHtml(handler.textView.context))
            return Unit
        }
    }
}
