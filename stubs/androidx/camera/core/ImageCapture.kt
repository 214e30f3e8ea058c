// Stand-in for CameraX's ImageCapture (the camera library is not served here): takes what the camera's sensor
// sees now and saves it as a JPEG file; fails as CameraX does when the camera has gone or the file can't be written.
package androidx.camera.core

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture private constructor() : UseCase() {
    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val camera = camera
        val frame = camera?.takeFrame()
        if (frame == null) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)) }
            return
        }
        Thread {
            try {
                outputFileOptions.file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                executor.execute { callback.onImageSaved(OutputFileResults(Uri.fromFile(outputFileOptions.file))) }
            } catch (e: IOException) {
                executor.execute { callback.onError(ImageCaptureException(ERROR_FILE_IO, "Failed to write the image", e)) }
            }
        }.start()
    }

    /** Lights the screen as a flash for a front camera's picture, and clears it once the picture is taken. */
    interface ScreenFlash {
        fun clear()
    }

    class Builder {
        fun build() = ImageCapture()
    }

    companion object {
        const val ERROR_FILE_IO = 1
        const val ERROR_CAMERA_CLOSED = 3
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)
