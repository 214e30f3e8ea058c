package com.ixrevan.sns.internal.features.presentation.idfeature.ui

import com.ixrevan.sns.internal.features.presentation.idfeature.IdFeatureState

/** The ID feature's screen, as far as the merged callback calls it: it hands the text it gets to its state. */
class IdFeatureScreen {
    companion object {
        @JvmStatic
        fun onText(screen: IdFeatureScreen, state: IdFeatureState, text: String): Any {
            state.text = text
            return Unit
        }
    }
}
