/*
 * Turns each NFC read state from upstream into a UI state for the MRTD screen and emits it to the
 * downstream collector. Texts come from `strings` by key, or from `localizer`, which is given a
 * "::%s" key and a second key. Which of the retry, skip and fallback options appear depends on the
 * view model's read handler attempt counts and its document source. Null or unrecognised states
 * produce the intro state.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.core.presentation.nfc.NfcListening
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadError
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadState
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadSuccess
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReading
import kotlinx.coroutines.flow.FlowCollector

internal class MrtdLayoutStateMapper constructor(
    private val downstream: FlowCollector<MrtdUiState>,
    private val strings: StringResources,
    private val localizer: (key: String, placeholder: String?) -> String?,
    private val viewModel: MrtdReadViewModel
) : FlowCollector<NfcReadState?> {

    /**
     * Each upstream value produces exactly one downstream emission. A null value goes to the else
     * branch.
     */
    override suspend fun emit(value: NfcReadState?) {
        val state = when {
            value is NfcListening -> {
                ListeningState(
                    strings("sns_mrtdscan2_listening_title"),
                    localizer("sns_mrtdscan2_listening_subtitle::%s", "sns_mrtdscan2_listening_subtitle"),
                    strings("sns_alert_action_cancel")
                )
            }
            value is NfcReading -> {
                // Progress at 60 or above switches to the ending texts. For example, 59 shows the
                // normal prompt and status, while 60 shows the ending ones.
                val ending = value.progress >= 60
                ReadingState(
                    if (ending) {
                        localizer("sns_mrtdscan2_reader_ending_prompt", "sns_mrtdscan2_reader_prompt")
                    } else {
                        localizer("sns_mrtdscan2_reader_prompt::%s", "sns_mrtdscan2_reader_prompt")
                    },
                    if (ending) {
                        strings("sns_mrtdscan2_reader_ending_inProgress")
                    } else {
                        strings("sns_mrtdscan2_reader_inProgress")
                    },
                    strings("sns_alert_action_cancel"),
                    value.progress
                )
            }
            value is NfcReadSuccess -> {
                DoneState(strings("sns_mrtdscan_reader_done"))
            }
            value is NfcReadError -> {
                // `takeIf` runs on the mapper itself, which is never null, so each `takeIf` works
                // as a plain condition. Retry is offered only while attempts are not exhausted.
                // Skip is offered once attempts are exhausted or readAttempts reaches
                // attemptsBeforeSkip.
                ErrorState(
                    strings("sns_mrtdscan_reader_error"),
                    takeIf { !viewModel.nfcReadHandler.attemptsExhausted }?.let { strings("sns_mrtdscan_action_retry") },
                    takeIf { viewModel.nfcReadHandler.attemptsExhausted || viewModel.nfcReadHandler.readAttempts() >= viewModel.attemptsBeforeSkip }?.let { strings("sns_mrtdscan_action_skip") },
                    takeIf { viewModel.nfcReadHandler.readAttempts() - viewModel.documentSource.attemptsOffset() >= viewModel.attemptsBeforeFallback }?.let {
                        // The fallback applies when readAttempts minus attemptsOffset is at least
                        // attemptsBeforeFallback. For example, 5 - 2 >= 3 offers it. It is still
                        // null if the source has no fallback document. The copy carries fresh
                        // reader params and the current attempt count.
                        viewModel.documentSource.fallbackDocument()?.copyWith(viewModel.documentSource.readerParams(null, 0), viewModel.nfcReadHandler.readAttempts())
                    }

                )
            }
            else -> {
                // `substringBefore` keeps the body text before the "{animation}" marker. If the
                // marker is absent, the whole text is kept. Skip follows the same rule as in the
                // error state.
                IntroState(
                    localizer("sns_mrtdscan2_title::%s", "sns_mrtdscan2_title"),
                    localizer("sns_mrtdscan2_body::%s", "sns_mrtdscan2_body")?.substringBefore("{animation}"),
                    strings("sns_mrtdscan2_action_more"),
                    strings("sns_mrtdscan_action_start"),
                    takeIf { viewModel.nfcReadHandler.attemptsExhausted || viewModel.nfcReadHandler.readAttempts() >= viewModel.attemptsBeforeSkip }?.let { strings("sns_mrtdscan_action_skip") }
                )
            }
        }

        downstream.emit(state)
    }
}
