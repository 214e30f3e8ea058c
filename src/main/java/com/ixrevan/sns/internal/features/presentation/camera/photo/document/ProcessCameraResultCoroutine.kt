/*
 * Passes a camera result on to handleCameraResult after narrowing it to CameraCaptureResult.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.presentation.camera.CameraCaptureResult
import com.ixrevan.sns.internal.core.presentation.camera.CameraResult

internal suspend fun SNSPhotoDocumentPickerViewModel.ProcessCameraResultCoroutine(
    result: CameraResult
) {
    // Any other CameraResult subtype makes this cast throw ClassCastException.
    handleCameraResult(result as CameraCaptureResult)
}
