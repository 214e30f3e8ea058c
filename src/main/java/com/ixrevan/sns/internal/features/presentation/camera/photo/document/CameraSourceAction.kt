package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/** The document camera's shutter, chosen as the document's source: takes the picture. */
class CameraSourceAction(private val fragment: DocumentCameraFragment) {
    companion object {
        @JvmStatic
        fun takePicture(task: CameraSourceAction): Any {
            task.fragment.viewModel.capture()
            return Unit
        }
    }
}
