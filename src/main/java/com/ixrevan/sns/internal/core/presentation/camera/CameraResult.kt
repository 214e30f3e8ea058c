package com.ixrevan.sns.internal.core.presentation.camera

import java.io.File

/** How a camera action ended. */
sealed interface CameraResult

/** The picture was saved to [file]. */
class CameraCaptureResult(val file: File) : CameraResult

/** The camera could not take the picture. */
class CameraErrorResult(val error: Throwable) : CameraResult
