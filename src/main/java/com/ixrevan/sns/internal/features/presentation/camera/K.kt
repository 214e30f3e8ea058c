package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.internal.features.data.model.common.PickedDocument

/** A camera screen's handler of a document image it is given. */
class K(private val action: (PickedDocument) -> Unit) {
    companion object {
        @JvmStatic
        fun a(handler: K, document: PickedDocument): Any {
            handler.action(document)
            return Unit
        }
    }
}
