package com.ixrevan.sns.internal.features.presentation.preview.selfie

/** An action of the selfie preview, run when posted. */
class g(private val action: () -> Unit) {
    companion object {
        @JvmStatic
        fun a(handler: g) = handler.action()
    }
}
