/*
 * Suspends the caller for two seconds, then posts StatusTimeoutEvent to the host's events; if the
 * calling coroutine is cancelled during the wait, nothing is posted.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status

import com.ixrevan.sns.internal.features.presentation.verification2.host.StatusTimeoutEvent
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun VerificationResultViewModel.emitDelayedResult() {
    delay(2000.milliseconds)
    (host as VerificationHost).events.post(StatusTimeoutEvent)
}
