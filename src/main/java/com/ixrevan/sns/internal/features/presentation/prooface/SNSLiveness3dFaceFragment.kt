/*
 * Runs the liveness screen's exposure calibration on the front camera. A CameraX ImageAnalysis use
 * case sends each frame to the view model on a single background thread. The view model's exposure
 * events are applied to the camera's exposure compensation. A second coroutine waits for the first
 * calibration result, shows its status in the screen's only view, a TextView, and finishes with
 * RESULT_OK. The companion's factory builds the view model and its fingerprint collector and
 * repository from the screen's service locator.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.common.FunctionDispatcher
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.presentation.prooface.session.FingerprintCollector
import com.ixrevan.sns.internal.fingerprint.Fingerprinter
import com.ixrevan.sns.internal.util.camera.VirtualCameraDetector
import com.ixrevan.sns.internal.features.presentation.camera.BaseCameraFragment
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.features.presentation.prooface.session.ExposureEvent
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionConfig
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import unnamed.CallableTask
import java.util.concurrent.Executors

/**
 * The liveness screen, as far as its exposure calibration: it opens the front camera, sets the exposure the
 * calibration asks for, hands it the frames, shows how it ended and finishes the step.
 */
class SNSLiveness3dFaceFragment : BaseCameraFragment() {
    private val viewModel: SNSLiveness3dFaceViewModel by viewModels { createViewModelFactory(this) }
    /**
     * One thread, so frames are analyzed one at a time off the main thread; it is shut down in
     * onDestroy.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    override val idDocSetType: String
        get() = "SELFIE"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { id = R.id.sns_calibration_status; setText(R.string.sns_calibration_running) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // With STRATEGY_KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are
            // dropped and only the newest is waiting.
            val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            // awaitInstance suspends until the provider is ready. Binding to viewLifecycleOwner
            // unbinds the camera when the view is destroyed.
            val camera = ProcessCameraProvider.awaitInstance(requireContext())
                .bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, analysis)
            // CameraX sends no new frame until the previous one is closed. A frame the view model
            // does not keep is closed here; a kept frame must be closed by whoever keeps it.
            analysis.setAnalyzer(analysisExecutor) { image -> if (!viewModel.analyze(image)) image.close() }
            // The analyzer is already set at this point, so frames analyzed before this call get
            // exposure 0, because the view model has no exposure state yet.
            viewModel.onCameraOpened(camera.cameraInfo.exposureState)
            viewModel.phaseState.filterIsInstance<ExposureEvent>().collect {
                // The value is truncated toward zero: 1.7 sets index 1, and -1.7 sets index -1.
                // This collect never returns while the view lives.
                camera.cameraControl.setExposureCompensationIndex(it.value.toInt())
            }
        }
        // A separate coroutine is needed because the one above never gets past its collect.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.calibration.collect { result ->
                if (result == null) return@collect
                (view as TextView).text = getString(R.string.sns_calibration_result, result.status)
                finishWithResult(Activity.RESULT_OK)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets queued analysis finish but takes no new tasks.
        analysisExecutor.shutdown()
    }

    companion object {
        /** The calibration runs when the flow's config turns it on. */
        private val calibrationFlag = FeatureFlags.Flag("LIVENESS_CALIBRATION")

        /** The liveness session's config, read from the flow's config when the screen's view model is made. */
        @JvmStatic
        fun sessionConfig(fragment: SNSLiveness3dFaceFragment): Any = SessionConfig(calibrationFlag.isEnabled())

        /**
         * Every create call builds a new fingerprint collector and repository from the fragment's
         * service locator.
         */
        @JvmStatic
        fun createViewModelFactory(fragment: SNSLiveness3dFaceFragment): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = fragment.serviceLocator.let {
                val fingerprinter = FunctionDispatcher(it.context, 6).invoke() as Fingerprinter
                val fingerprintCollector = FingerprintCollector(fingerprinter, it.commonRepository.value, VirtualCameraDetector(it.context))
                SNSLiveness3dFaceViewModel(CallableTask(fragment, 8).invoke() as SessionConfig, fingerprintCollector, Liveness3dFaceRepository(it.coreDomain)) as T
            }
        }
    }
}
