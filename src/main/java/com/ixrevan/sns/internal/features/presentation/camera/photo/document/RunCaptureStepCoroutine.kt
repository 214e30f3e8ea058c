/*
 * Suspending extension that only forwards to runCaptureStep, skipping any pending-step check.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.RunCaptureStepCoroutine() {
    runCaptureStep()
}
