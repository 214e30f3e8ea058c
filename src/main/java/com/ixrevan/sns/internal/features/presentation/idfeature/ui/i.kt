package com.ixrevan.sns.internal.features.presentation.idfeature.ui

import com.ixrevan.sns.internal.features.presentation.idfeature.R0

/** The ID feature's screen, as far as the merged callback calls it: it hands the text it gets to its state. */
class i {
    companion object {
        @JvmStatic
        fun a(screen: i, state: R0, text: String): Any {
            state.text = text
            return Unit
        }
    }
}
