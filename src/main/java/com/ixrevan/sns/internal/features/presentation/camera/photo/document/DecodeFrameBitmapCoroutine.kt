/*
 * Processes one decoded frame with its bitmap, metadata and rect, then signals completion on the
 * given channel.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.content.Context
import android.graphics.Rect
import kotlinx.coroutines.channels.Channel

internal suspend fun SNSPhotoDocumentPickerViewModel.DecodeFrameBitmapCoroutine(
    context: Context,
    input: DecodeInput,
    rect: Rect,
    done: Channel<Unit>
) {
    // Cleared before processing starts, so the flag is already false while processFrame runs.
    this.isFramePending = false
    processFrame(context, input.bitmap, rect, input.metadata)
    // trySend never suspends, so a full or closed channel drops this signal.
    done.trySend(Unit)
}
