/*
 * Waits three seconds for the document flip, then runs the optional callback and clears the
 * waiting flag.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.delay

internal suspend fun SNSPhotoDocumentPickerViewModel.DelayedFlipCallbackCoroutine(
    onFlipped: (() -> Unit)?
) {
    LoggerRegistry.d("DocCapture", "waiting for doc flip ... ", null)
    delay(3000L)
    if (onFlipped != null) {
        onFlipped.invoke()
    }
    // Cancellation during the delay skips this line, leaving the flag set.
    this.isWaitingForFlip = false
}
