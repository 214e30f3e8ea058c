package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.content.Context
import com.ixrevan.sns.core.presentation.base.CameraFrame

/** The document camera's frame handler on the main thread: gives each analysed frame to the view model. */
class AnalysedFrameHandler(private val viewModel: SNSPhotoDocumentPickerViewModel, private val context: Context) {
    companion object {
        @JvmStatic
        fun onFrame(handler: AnalysedFrameHandler, frame: CameraFrame) {
            handler.viewModel.onFrame(handler.context, frame.image)
        }
    }
}
