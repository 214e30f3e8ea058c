package com.ixrevan.sns.internal.features.presentation.idfeature

/** The ID feature's screen state, as far as its screen's callback hands it text. */
class IdFeatureState {
    var text: String? = null
}
