/*
 * Checks whether the camera's exposure range changes image brightness enough. calibrate reads the
 * first exposure state from the camera flow, and runCalibration requests the minimum and then the
 * maximum exposure by emitting ExposureEvent values on state, restoring the current value
 * afterwards. For each setting, collectExposure raises the collecting flag and waits on
 * exposureSamples. Meanwhile analyze, fed with camera frames, turns one frame into a sample
 * through frameAnalyzer and publishes it there. The steps run in sequence: each exposure is
 * requested, given 250 ms, and sampled before the next request.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.presentation.camera.Exposure
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationResult
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationSample
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.CameraExposureState
import com.ixrevan.sns.internal.features.presentation.prooface.utils.logDebug
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CalibrationController(
    private val scope: CoroutineScope,
    private val sessionConfig: SessionConfig,
    private val cameraStates: Flow<*>,
    private val frameAnalyzer: FrameAnalyzer,
    extra: PhaseEnvironment,
) : PhaseController {
    /**
     * Starts at Idle; exposure requests for the camera are published here as ExposureEvent values.
     */
    private val calibrationState = MutableStateFlow<CalibrationPhaseState>(CalibrationPhaseState.Idle)

    override val state: Flow<CalibrationPhaseState>
        get() = calibrationState

    // Set while a sample is awaited, so that analyzed frames are published.
    private val collecting = AtomicBoolean(false)

    /**
     * Has no replay, so only a collector already waiting in first() receives a sample; a sample
     * emitted with no collector waiting is lost.
     */
    private val exposureSamples = MutableSharedFlow<CalibrationSample>()

    suspend fun calibrate(): CalibrationResult {
        logDebug("Calibration phase: started")
        val calibrationResult: CalibrationResult
        if (!sessionConfig.isCalibrationEnabled) {
            calibrationResult = CalibrationResult.DISABLED
        } else {
            // Suspends until the camera flow yields a CameraExposureState, and uses only the first
            // one.
            val exposure: Exposure = cameraStates.filterIsInstance<CameraExposureState>().first().exposure
            // An empty range leaves nothing to compare, so no samples are taken.
            if (exposure.min == exposure.max) {
                logDebug("Calibration phase: exposure min=max, zeroCalibration")
                calibrationResult = CalibrationResult.ZERO_CALIBRATION
            } else {
                calibrationResult = runCalibration(exposure)
            }
        }
        logDebug("Calibration phase: finished: $calibrationResult")
        return calibrationResult
    }

    private suspend fun runCalibration(exposure: Exposure): CalibrationResult {
        logDebug("Calibration phase: started. exposure: $exposure")
        val minSample = emitExposure(exposure.min)
        val maxSample = emitExposure(exposure.max)
        // Restores the camera's original exposure and waits 250 ms before judging the samples.
        calibrationState.emit(ExposureEvent(exposure.current))
        delay(250)
        val samples: List<CalibrationSample> = listOf(minSample, maxSample)

        var status = "fail"
        if (samples.size >= 2) {
            // Example: brightness 0.2 and 0.8 gives (0.8 - 0.2) / 0.8 = 0.75, so ok; 0.5 and 0.6
            // gives 0.1 / 0.6 ≈ 0.17, so fail; a zero maximum always fails.
            val maxBrightness = samples.maxOf { it.brightness }
            val minBrightness = samples.minOf { it.brightness }
            // The exposure range has to change the measured value by more than 30%.
            if (maxBrightness > 0.0f && (maxBrightness - minBrightness) / maxBrightness > 0.3f) {
                status = "ok"
            }
        }
        val calibrationResult = CalibrationResult(status, ArrayList(samples))
        logDebug("Calibration phase: finished")
        return calibrationResult
    }

    private suspend fun emitExposure(exposureValue: Float): CalibrationSample {
        calibrationState.emit(ExposureEvent(exposureValue))
        // Gives the camera time to apply the new exposure before a frame is sampled.
        delay(250)
        return collectExposure()
    }

    private suspend fun collectExposure(): CalibrationSample {
        this.collecting.set(true)
        val sample = this.exposureSamples.first()
        this.collecting.set(false)
        logDebug("Calibration phase: collected: $sample")
        return sample
    }

    /**
     * Only frames that arrive while collecting is set produce a sample; the return value is false
     * in every case.
     */
    override fun analyze(proxy: ImageProxy, rectF: RectF, exposureValue: Float): Boolean {
        if (this.collecting.get()) {
            val sample = this.frameAnalyzer.analyze(proxy, exposureValue)
            logDebug("Calibration phase: processed. img.exposure: " + exposureValue + ", calibration: " + sample)
            // analyze cannot suspend, so the emission runs in scope; it suspends until the waiting
            // collector takes the sample.
            scope.launch {
                exposureSamples.emit(sample)
            }
        }
        return false
    }

    override suspend fun onLivenessResult(result: LivenessRepositoryResult) {
    }
}
