package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import com.ixrevan.sns.internal.features.data.model.common.PickedDocument

/** The selfie camera's handler of an image it is given. */
class SelfieImageHandler(private val action: (PickedDocument) -> Unit) {
    companion object {
        @JvmStatic
        fun handle(handler: SelfieImageHandler, document: PickedDocument): Any {
            handler.action(document)
            return Unit
        }
    }
}
