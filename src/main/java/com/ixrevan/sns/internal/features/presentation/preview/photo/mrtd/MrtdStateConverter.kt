/*
 * Copies each MrtdUiState into the matching UiStateBase subtype and emits it downstream. Every
 * field is passed through unchanged: intro, listening and reading keep their texts and progress,
 * and error keeps its optional retry and skip buttons and fallback document. DoneState becomes
 * MrtdCompleteState with only its title.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import kotlinx.coroutines.flow.FlowCollector

internal class MrtdStateConverter constructor(private val downstream: FlowCollector<UiStateBase>) :
    FlowCollector<MrtdUiState> {

    override suspend fun emit(value: MrtdUiState) {
        // The `when` has no else branch, so it only compiles while these five classes are the only
        // MrtdUiState subtypes.
        val state = when (value) {
            is IntroState -> {
                MrtdIntroState(
                    value.title,
                    value.body,
                    value.moreButton,
                    value.startButton,
                    value.skipButton
                )
            }
            is ListeningState -> {
                MrtdListeningState(
                    value.title,
                    value.subtitle,
                    value.cancelButton
                )
            }
            is ReadingState -> {
                MrtdReadingState(
                    value.prompt,
                    value.status,
                    value.cancelButton,
                    value.progress
                )
            }
            is DoneState -> {
                MrtdCompleteState(
                    value.title
                )
            }
            is ErrorState -> {
                MrtdErrorState(
                    value.title,
                    value.retryButton,
                    value.skipButton,
                    value.document
                )
            }
        }
        // One output state is emitted for each input state.
        downstream.emit(state)
    }
}
