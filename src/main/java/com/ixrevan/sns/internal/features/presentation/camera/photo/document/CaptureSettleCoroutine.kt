/*
 * Suspending extension that delegates entirely to settleCapture on the view model.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.CaptureSettleCoroutine() {
    settleCapture()
}
