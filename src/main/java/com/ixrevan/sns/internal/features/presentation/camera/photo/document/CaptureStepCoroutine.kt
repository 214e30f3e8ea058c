/*
 * Suspending extension that only forwards to performCapture on the view model.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.CaptureStepCoroutine() {
    performCapture()
}
