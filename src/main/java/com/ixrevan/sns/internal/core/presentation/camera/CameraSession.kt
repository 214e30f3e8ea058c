package com.ixrevan.sns.internal.core.presentation.camera

import androidx.camera.video.VideoRecordEvent
import java.io.File

/** A camera session writing a capture to a file: once the recording is finalized, the file, or why it failed, goes to [onResult]. */
class CameraSession(private val onResult: (CameraResult) -> Unit) {
    companion object {
        @JvmStatic
        fun handleCaptureEvent(session: CameraSession, file: File, event: VideoRecordEvent) {
            if (event !is VideoRecordEvent.Finalize) return
            val cause = event.cause
            session.onResult(if (cause != null) CameraErrorResult(cause) else CameraCaptureResult(file))
        }
    }
}
