/*
 * Hosts the identity document camera. It binds the back camera's analysis and capture use cases to
 * the view's lifecycle and hands each analysed frame to the view model on the main thread. It
 * wires the auto-capture switch, shutter, source picker and retry button, and renders the combined
 * screen and photo state. The view model is given its capture target before the analyzer is set
 * and before start() is called, so an automatic capture triggered by the first frames has
 * somewhere to save the picture.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.core.presentation.form.SwitchFunction1
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseDocumentFragment
import com.ixrevan.sns.internal.core.presentation.android.GalleryImagePicker
import com.ixrevan.sns.internal.core.presentation.common.DocumentSourceSelector
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.Flow
import com.ixrevan.sns.internal.features.data.repository.document.DocumentRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.CallableTask
import unnamed.DispatchRunnable
import com.ixrevan.sns.core.presentation.base.CameraFrame
import java.util.concurrent.Executors

/** The identity step's camera: photographs each side of the document and sends it. */
class DocumentCameraFragment : BaseDocumentFragment() {
    /**
     * The view model is scoped to the fragment, so it outlives view recreation and keeps the side
     * being photographed.
     */
    internal val viewModel: SNSPhotoDocumentPickerViewModel by viewModels { createViewModelFactory(this) }
    /**
     * A single thread runs the analyzer calls one at a time. It is shut down only in onDestroy, so
     * it is reused across views.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    /** Images of several sides may be picked at once, each going to the next side. */
    private val galleryPicker = GalleryImagePicker(this, true) { uri, name -> viewModel.onGalleryImagePicked(requireContext().applicationContext, name, uri) }
    /**
     * Choosing the camera takes a picture; choosing the gallery opens the multi-image picker
     * above.
     */
    private val sourceSelector = DocumentSourceSelector(this, CallableTask(CameraSourceAction(this), 2) as () -> Unit, CallableTask(GallerySourceAction(galleryPicker), 3) as () -> Unit)

    override val strings: Flow<DynamicStrings?>
        get() = viewModel.strings

    /**
     * Matches the IDENTITY set type the view model's documents handler uses.
     */
    override val idDocSetType: String
        get() = "IDENTITY"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_document_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = DocumentCameraHandler(viewModel)
        // The switch's checked state is passed on through the handler, which sets auto-capture on
        // the view model.
        view.findViewById<CheckBox>(R.id.sns_document_auto).setOnCheckedChangeListener { _, checked -> SwitchFunction1(handler, 2).invoke(checked) }
        view.findViewById<View>(R.id.sns_document_capture).setOnClickListener { viewModel.capture() }
        view.findViewById<View>(R.id.sns_document_source).setOnClickListener { sourceSelector.show(it) }
        // Hidden until the state carries an error.
        val retry = view.findViewById<View>(R.id.sns_document_retry).apply { setOnClickListener { viewModel.restart() } }
        val side = view.findViewById<TextView>(R.id.sns_document_side)
        val hint = view.findViewById<TextView>(R.id.sns_document_hint)
        // These coroutines run in the view's lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // When analysis falls behind, only the newest frame is kept and older ones are
            // dropped.
            val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            val capture = ImageCapture.Builder().build()
            // Suspends until the camera provider is ready, then ties the camera to the view's
            // lifecycle.
            ProcessCameraProvider.awaitInstance(requireContext())
                .bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, analysis, capture)
            // The application context is used so frame handling does not hold on to the activity.
            val context = requireContext().applicationContext
            viewModel.imageCapture = capture
            // The analyzer runs on the executor thread; posting moves onFrame to the main thread,
            // where the view model's flags are read and set.
            analysis.setAnalyzer(analysisExecutor) { image -> view.post(DispatchRunnable(AnalysedFrameHandler(viewModel, context), CameraFrame(image), 5)) }
            viewModel.start()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits whenever either state changes, always pairing it with the latest value
            // of the other.
            combine(viewModel.state, viewModel.photoState) { state, photo -> state as DocumentCameraState to photo as PhotoDocumentState }
                .collect { (state, photo) ->
                    side.text = if (state.isDone) getString(R.string.sns_document_done) else state.side.orEmpty()
                    retry.visibility = if (state.error != null) View.VISIBLE else View.GONE
                    // An error, when present, is shown in place of the framing hint.
                    hint.text = state.error ?: photo.hint.text
                }
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect(::handleEvent) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued analysis tasks may still finish, but no new ones are accepted.
        analysisExecutor.shutdown()
    }

    companion object {
        @JvmStatic
        fun createViewModelFactory(fragment: DocumentCameraFragment): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = fragment.serviceLocator.let {
                // Photos go to the app's cache directory. The factory returns this view model
                // whatever class is asked for.
                SNSPhotoDocumentPickerViewModel(
                    it.commonRepository.value, it.dynamicRepository.value, DocumentRepository(it.coreDomain), fragment.requireContext().cacheDir,
                ) as T
            }
        }
    }
}
