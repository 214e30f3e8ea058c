/*
 * Runs the pending step first when one exists, then always runs the capture step.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.CaptureCheckCoroutine() {
    if (hasPendingStep()) {
        runPendingStep()
    }
    runCaptureStep()
}
