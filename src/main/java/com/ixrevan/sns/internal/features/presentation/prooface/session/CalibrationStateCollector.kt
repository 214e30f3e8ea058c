package com.ixrevan.sns.internal.features.presentation.prooface.session

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/**
 * Forwards the state of the given phase controller, or nothing when there is none.
 */
internal suspend fun collectCalibrationState(
    calibrationPhaseStateCollector: FlowCollector<CalibrationPhaseState>,
    controller: PhaseController?,
) {
    // For a controller backed by a StateFlow, this never returns on its own.
    calibrationPhaseStateCollector.emitAll(controller?.state ?: emptyFlow())
}
