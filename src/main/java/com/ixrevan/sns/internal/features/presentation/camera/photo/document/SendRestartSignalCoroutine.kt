/*
 * Sends one Unit on restartSignals, suspending while the channel cannot accept it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.SendRestartSignalCoroutine() {
    this.restartSignals.send(Unit)
}
