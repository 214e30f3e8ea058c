/*
 * Runs one chip read and turns its result into an analytics event and new controller state.
 * Success ends in ReadingStep.SUCCESS, while a failure enables retry and ends in IDLE or ERROR,
 * depending on its cause.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

import android.nfc.tech.IsoDep
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.analytics.PrimaryAction
import com.ixrevan.sns.internal.core.analytics.PrimaryActionEvent
import com.ixrevan.sns.internal.core.analytics.PrimaryActionState
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdFailure
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdManualEntryFailure
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReadFailure
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReadSuccess

/**
 * One chip session: reads the document over [isoDep], reports the outcome
 * to analytics and updates the controller state.
 */
internal class NfcReadSuspend(
    private val controller: NfcReadController,
    private val isoDep: IsoDep,
) {

    suspend operator fun invoke() {
        // The callback stores each attempt number, so the payloads below report the latest
        // attempt.
        val result = controller.reader.read(isoDep) { attempt -> controller.attempt = attempt }

        when (result) {
            MrtdReadSuccess -> {
                val event = PrimaryActionEvent().withAction(PrimaryAction.NfcScan)
                event.states.add(PrimaryActionState.Completed)
                // listOfNotNull drops the sessionId pair when it is null, leaving a two-entry map
                // instead of three.
                event.payload = listOfNotNull(
                    "numberOfAttempts" to controller.attempt,
                    "reader" to controller.readerName,
                    controller.sessionId?.let { "sessionId" to it },
                ).toMap()
                event.send(false)
                controller.readingStep = ReadingStep.SUCCESS
            }

            is MrtdFailure -> {
                val errorCode = result.errorCode
                val event = PrimaryActionEvent().withAction(PrimaryAction.NfcScan)
                event.states.add(PrimaryActionState.Failed)
                // This payload uses the key "attempt" and adds the error code under "error".
                event.payload = listOfNotNull(
                    "attempt" to controller.attempt,
                    "error" to errorCode,
                    "reader" to controller.readerName,
                    controller.sessionId?.let { "sessionId" to it },
                ).toMap()
                event.send(false)

                controller.canRetry = true
                // Manual passport entry is offered only when the failure is an
                // MrtdManualEntryFailure.
                controller.canAddPassportManually =
                    result is MrtdManualEntryFailure

                // Only an MrtdReadFailure carries a cause; any other failure yields null and ends
                // in ERROR.
                val error = (result as? MrtdReadFailure)?.cause
                when {
                    // An SNSException goes to controller.onError, and the step returns to IDLE
                    // rather than ERROR.
                    error is SNSException -> {
                        controller.onError(error)
                        controller.readingStep = ReadingStep.IDLE
                    }

                    else -> {
                        controller.readingStep = ReadingStep.ERROR
                    }
                }
            }
        }
    }
}
