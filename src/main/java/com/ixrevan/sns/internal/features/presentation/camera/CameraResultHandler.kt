package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.internal.core.presentation.camera.CameraResult

/** A camera screen's handler of how a camera action ended. */
class CameraResultHandler(private val action: (CameraResult) -> Unit) {
    companion object {
        @JvmStatic
        fun handle(handler: CameraResultHandler, result: CameraResult): Any {
            handler.action(result)
            return Unit
        }
    }
}
