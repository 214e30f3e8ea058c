/*
 * Marks processing as started and publishes a freshly created state that keeps the earlier
 * controls, with capturing and active forced on, and a new hint.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.UpdatePhotoStateCoroutine() {
    this.isProcessing = true
    updateState(update = ProcessingStartedUpdate(null))
    val stateFlow = this.photoState
    // Throws ClassCastException if the current value is not a PhotoDocumentState.
    val previous = stateFlow.value as PhotoDocumentState
    val state = createState()
    // Controls are taken from the state held before the refresh
    val controls = previous.controls.copy(isCapturing = true, isActive = true)
    // The hint comes from a negative check with SMALL size.
    val hint = createHint(CheckResult(false, CheckDetectionResult.SizeCheckResult.SMALL, false), false)
    stateFlow.value = state.copy(controls = controls, hint = hint)
}
