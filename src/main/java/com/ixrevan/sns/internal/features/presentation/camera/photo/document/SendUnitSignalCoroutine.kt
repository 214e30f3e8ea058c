/*
 * Sends one Unit on unitSignals, suspending while the channel cannot accept it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun SNSPhotoDocumentPickerViewModel.SendUnitSignalCoroutine() {
    this.unitSignals.send(Unit)
}
