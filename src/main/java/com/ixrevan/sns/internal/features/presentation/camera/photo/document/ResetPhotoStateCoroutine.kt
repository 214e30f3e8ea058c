/*
 * Marks processing as stopped, reports that through updateState, then replaces the photo state
 * with a freshly created one whose active flag comes from the argument.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.ResetPhotoStateCoroutine(
    active: Boolean
) {
    this.isProcessing = false
    updateState(update = ProcessingStoppedUpdate(null))
    val stateFlow = this.photoState
    val state = createState()
    stateFlow.value = state.copy(controls = state.controls.copy(isActive = active))
}
