/*
 * Waits 300 ms, then delivers the completion result: it fires a completion event on the view model
 * and calls the SDK's complete handler with the current state. After that it shuts the SDK down
 * and closes the Fisherman SDK.
 */
package com.ixrevan.sns.internal.features.presentation.main

import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.internal.log.LoggerRegistry

import kotlinx.coroutines.delay

internal class SdkCompletionCoroutine(
    private val viewModel: SNSAppViewModel,
    private val completionResult: SNSCompletionResult,
) {

    suspend fun run() {
        delay(300L)

        viewModel.fireEvent(SNSCompletionEvent(completionResult))
        // A failing handler is only logged, so the shutdown and the Fisherman cleanup below still
        // run.
        try {
            SNSMobileSDK.run {
                completeHandler?.onComplete(completionResult, state)
            }
        } catch (e: Exception) {
            LoggerRegistry.e("SNSAppViewModel2", e.message.orEmpty(), e)
        }

        SNSMobileSDK.shutdown()

        // Cleanup Fisherman SDK
        viewModel.fishermanManager.apply {
            LoggerRegistry.d("Fisherman", "Closing Fisherman SDK", null)
            fishermanSdk?.close()
            fishermanSdk = null
        }
    }
}
