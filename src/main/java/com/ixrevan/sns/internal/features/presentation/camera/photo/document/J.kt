package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/** The document camera's shutter, chosen as the document's source: takes the picture. */
class J(private val fragment: DocumentCameraFragment) {
    companion object {
        @JvmStatic
        fun g(task: J): Any {
            task.fragment.viewModel.capture()
            return Unit
        }
    }
}
