/*
 * Waits for the read handler's state flow to report a success. After a fixed pause, it finishes
 * the view model with a new CompletionResult.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.core.common.CompletionResult
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull

internal class NfcReadFinishCoroutine(private val viewModel: MrtdReadViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends until a success arrives. It returns null only if the flow completes
        // without one, and then the view model is never finished.
        viewModel.nfcReadHandler.state.firstOrNull { it is NfcReadSuccess } ?: return

        // The pause is 3000 milliseconds.
        delay(3000L)
        viewModel.finish(CompletionResult())
    }
}
