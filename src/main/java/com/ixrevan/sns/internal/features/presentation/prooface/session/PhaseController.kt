package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationSample
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import kotlinx.coroutines.flow.Flow

/** A phase of a liveness session: what it asks of the camera, the frames it looks at, the session's result. */
interface PhaseController {
    val state: Flow<CalibrationPhaseState>

    /** Whether the phase keeps [proxy]; the caller closes it otherwise. */
    fun analyze(proxy: ImageProxy, rectF: RectF, exposureValue: Float): Boolean

    suspend fun onLivenessResult(result: LivenessRepositoryResult)
}

/** What the calibration asks of the camera. */
sealed class CalibrationPhaseState {
    object Idle : CalibrationPhaseState()
}

/** Set the camera's exposure compensation to [value]. */
data class ExposureEvent(val value: Float) : CalibrationPhaseState()

/** The liveness session's settings. */
class SessionConfig(val isCalibrationEnabled: Boolean)

/** What a liveness phase is run in besides the camera. */
class PhaseEnvironment

/** Measures a frame's brightness: the mean of its luma plane, 0 to 1. */
class FrameAnalyzer {
    fun analyze(proxy: ImageProxy, exposureValue: Float): CalibrationSample {
        val plane = proxy.planes[0]
        val buffer = plane.buffer.duplicate().apply { rewind() }
        var sum = 0L
        for (y in 0 until proxy.height) {
            for (x in 0 until proxy.width) sum += buffer.get(y * plane.rowStride + x * plane.pixelStride).toInt() and 0xFF
        }
        return CalibrationSample(exposureValue, sum / (255f * proxy.width * proxy.height))
    }
}
