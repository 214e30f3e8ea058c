/*
 * Drives the resend countdown. While the deadline lies ahead it refreshes the state once a second,
 * then refreshes one last time to enable the link and clears the deadline and the stored job.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.delay

internal class ResendTimerJob(private val viewModel: OtpInputViewModel) {

    suspend fun run() {
        while (System.currentTimeMillis() < viewModel.resendTimer) {
            viewModel.updateState { ResendStateUpdater(viewModel).update(it as OtpState) }
            delay(1000)
        }
        viewModel.updateState { ResendStateUpdater(viewModel).update(it as OtpState) }
        LoggerRegistry.v(viewModel.getLogTag(), "stopResendTimer")
        // Resetting to 0 keeps the deadline in the past, so later updates keep the link enabled.
        viewModel.resendTimer = 0
        viewModel.resendJob?.cancel()
        viewModel.resendJob = null
    }
}
