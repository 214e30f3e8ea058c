package com.ixrevan.sns.internal.features.presentation.preview.selfie

/** An action of the selfie preview, run when posted. */
class SelfiePreviewAction(private val action: () -> Unit) {
    companion object {
        @JvmStatic
        fun run(handler: SelfiePreviewAction) = handler.action()
    }
}
