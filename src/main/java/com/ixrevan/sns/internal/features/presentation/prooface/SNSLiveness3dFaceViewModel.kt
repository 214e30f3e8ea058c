package com.ixrevan.sns.internal.features.presentation.prooface

import android.graphics.RectF
import androidx.camera.core.ExposureState
import androidx.camera.core.ImageProxy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.presentation.camera.Exposure
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationResult
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.presentation.prooface.session.CalibrationController
import com.ixrevan.sns.internal.features.presentation.prooface.session.CalibrationPhaseState
import com.ixrevan.sns.internal.features.presentation.prooface.session.FingerprintCollector
import com.ixrevan.sns.internal.features.presentation.prooface.session.FrameAnalyzer
import com.ixrevan.sns.internal.features.presentation.prooface.session.PhaseEnvironment
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionConfig
import com.ixrevan.sns.internal.features.presentation.prooface.session.collectCalibrationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The liveness screen's view model, as far as the exposure calibration that runs before the session: its result goes
 * to the backend with the device fingerprint, then to the screen.
 */
class SNSLiveness3dFaceViewModel(
    sessionConfig: SessionConfig,
    private val fingerprintCollector: FingerprintCollector,
    private val repository: Liveness3dFaceRepository,
) : ViewModel() {
    private val cameraStates = MutableStateFlow<Any?>(null)
    private var exposureState: ExposureState? = null
    private val controller = CalibrationController(viewModelScope, sessionConfig, cameraStates, FrameAnalyzer(), PhaseEnvironment())

    /** What the calibration asks of the camera. */
    val phaseState: Flow<CalibrationPhaseState> = flow { collectCalibrationState(this, controller) }

    private val calibrationFlow = MutableStateFlow<CalibrationResult?>(null)
    val calibration: StateFlow<CalibrationResult?> = calibrationFlow

    init {
        viewModelScope.launch {
            val result = controller.calibrate()
            repository.submitLiveness(result.status, fingerprintCollector.collectFingerprint())
            calibrationFlow.value = result
        }
    }

    /** The camera is open: its exposure compensation, as indexes, is what the calibration moves between. */
    fun onCameraOpened(state: ExposureState) {
        exposureState = state
        val range = state.exposureCompensationRange
        cameraStates.value = CameraExposureState(
            Exposure(state.exposureCompensationIndex.toFloat(), range.lower.toFloat(), range.upper.toFloat())
        )
    }

    /** Whether the frame was kept; the calibration keeps none. */
    fun analyze(image: ImageProxy): Boolean =
        controller.analyze(image, RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()), exposureState?.exposureCompensationIndex?.toFloat() ?: 0f)
}
