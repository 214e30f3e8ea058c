package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.internal.features.data.model.common.PickedDocument

/** A camera screen's handler of a document image it is given. */
class PickedDocumentHandler(private val action: (PickedDocument) -> Unit) {
    companion object {
        @JvmStatic
        fun handle(handler: PickedDocumentHandler, document: PickedDocument): Any {
            handler.action(document)
            return Unit
        }
    }
}
