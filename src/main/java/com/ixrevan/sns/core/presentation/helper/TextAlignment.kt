package com.ixrevan.sns.core.presentation.helper

import android.widget.TextView

/** Aligns [view]'s text as the theme says: a View.TEXT_ALIGNMENT_* value. */
fun applyTextAlignment(view: TextView, alignment: Int) {
    view.textAlignment = alignment
}
