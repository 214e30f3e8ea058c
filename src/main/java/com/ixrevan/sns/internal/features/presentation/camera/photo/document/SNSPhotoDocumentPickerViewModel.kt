package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseDataViewModel
import com.ixrevan.sns.core.presentation.base.ScreenState
import com.ixrevan.sns.internal.core.presentation.camera.CameraCaptureResult
import com.ixrevan.sns.internal.core.presentation.camera.CameraErrorResult
import com.ixrevan.sns.internal.core.presentation.camera.CameraResult
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.document.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.common.DocumentsHandler
import com.ixrevan.sns.internal.features.presentation.common.SNSImageDocumentsAwareViewModel
import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume
import kotlin.math.abs

typealias AutoCaptureHintState = `SNSPhotoDocumentPickerViewModel2$AutoCaptureHint$State`
typealias FrameHandleResult = `SNSPhotoDocumentPickerViewModel2$FrameHandleResult`
typealias PhotoCheckResult = `SNSPhotoDocumentPickerViewModel2$PhotoCheckResult`

/** The screen: whether photo processing runs, the side being photographed, what went wrong, whether all is sent. */
data class DocumentCameraState(val isProcessing: Boolean, val side: String?, val error: String?, val isDone: Boolean) : ScreenState

/** Photo processing starts; [error] is the one it replaces, if any. */
class ProcessingStartedUpdate(private val error: String?) : (ScreenState, ScreenState) -> ScreenState {
    override fun invoke(receiver: ScreenState, state: ScreenState) = (state as DocumentCameraState).copy(isProcessing = true, error = error)
}

/** Photo processing stops, because of [error] if there is one. */
class ProcessingStoppedUpdate(private val error: String?) : (ScreenState, ScreenState) -> ScreenState {
    override fun invoke(receiver: ScreenState, state: ScreenState) = (state as DocumentCameraState).copy(isProcessing = false, error = error)
}

/** The hint over the camera, and whether it allows an automatic capture. */
data class AutoCaptureHint(val state: AutoCaptureHintState, val text: String)

/** The capture buttons: whether they react, whether a capture is under way. */
data class Controls(val isActive: Boolean, val isCapturing: Boolean)

data class PhotoDocumentState(val controls: Controls, val hint: AutoCaptureHint) : ScreenState

/** A frame to check: its picture and what the camera told of it. */
class DecodeInput(val bitmap: Bitmap, val metadata: ImageInfo)

/** What a frame showed: a document, whether it fills the frame well, whether it held still since the last frame. */
class CheckResult(val isFound: Boolean, val size: CheckDetectionResult.SizeCheckResult, val isSteady: Boolean)

class CheckDetectionResult {
    enum class SizeCheckResult { SMALL, OK, LARGE }
}

/**
 * The document camera: checks the camera's frames for a document that fills the frame and holds still, photographs
 * it (by itself once enough frames in a row are good, or on the shutter), uploads the photo of each side and waits
 * for the document to be flipped between sides.
 */
class SNSPhotoDocumentPickerViewModel internal constructor(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val documentRepository: DocumentRepository,
    private val photoDir: File,
) : SNSImageDocumentsAwareViewModel(commonRepository, dynamicRepository) {
    internal var isFramePending = false
    internal var isProcessing = false
    internal var isWaitingForFlip = false
    private var isCapturing = false

    /** Whether a good frame is photographed without the shutter. */
    var isAutoCapture = true

    /** Where pictures are taken; set once the camera is bound. */
    var imageCapture: ImageCapture? = null

    /** An image picked in the gallery goes to the same upload as a capture. */
    override val documentsHandler = DocumentsHandler { handleCameraResult(CameraCaptureResult(it.file)); showProgress(false) }
        .apply { idDocSetTypeHolder.set(IDENTITY) }

    internal val photoState = MutableStateFlow<ScreenState>(createState())
    internal val restartSignals = Channel<Unit>()
    internal val unitSignals = Channel<Unit>()

    private var pendingStep: (suspend () -> Unit)? = null
    private var lastBounds: Rect? = null
    private var steadyFrames = 0
    private var idDocType: String? = null
    private var sides: List<String> = emptyList()
    private var side: String? = null

    init {
        viewModelScope.launch { for (signal in unitSignals) UpdatePhotoStateCoroutine() }
        viewModelScope.launch {
            for (signal in restartSignals) {
                ResetPhotoStateCoroutine(true)
                // The camera gets time to settle before the next automatic capture.
                pendingStep = { CaptureSettleCoroutine() }
                UpdatePhotoStateCoroutine()
            }
        }
    }

    override fun getDefaultState(): ScreenState = DocumentCameraState(false, null, null, false)

    override suspend fun onPrepare() {
        val document = documentRepository.getRequiredDocument()
        val data = document.data ?: return throwError(document.error ?: IllegalStateException("No document"), IDENTITY)
        idDocType = data.idDocType
        sides = data.sides
        side = data.sides.first()
        updateState { (it as DocumentCameraState).copy(side = side) }
    }

    /** The camera is bound: processing starts. */
    fun start() {
        viewModelScope.launch { SendUnitSignalCoroutine() }
    }

    /** After a failure: processing starts over. */
    fun restart() {
        viewModelScope.launch { SendRestartSignalCoroutine() }
    }

    /** The shutter: a picture now, whatever the frames showed. */
    fun capture() {
        viewModelScope.launch { RunCaptureStepCoroutine() }
    }

    /** A frame of the camera: checked when nothing else is under way, else handed back at once. */
    fun onFrame(context: Context, image: ImageProxy): FrameHandleResult {
        if (!isProcessing || isFramePending || isWaitingForFlip || isCapturing || side == null) {
            image.close()
            return FrameHandleResult.RELEASED
        }
        isFramePending = true
        val input = DecodeInput(image.toBitmap(), image.imageInfo)
        val done = Channel<Unit>(1)
        viewModelScope.launch { DecodeFrameBitmapCoroutine(context, input, Rect(0, 0, image.width, image.height), done) }
        // The camera sends the next frame once this one is checked.
        viewModelScope.launch { done.receive(); image.close() }
        return FrameHandleResult.TAKEN
    }

    /** Finds the document in [rect]: the pixels that differ from the frame's border, and the box around them. */
    internal fun processFrame(context: Context, bitmap: Bitmap, rect: Rect, metadata: ImageInfo) {
        val width = rect.width()
        val height = rect.height()
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, rect.left, rect.top, width, height)
        fun luma(i: Int) = (299 * Color.red(pixels[i]) + 587 * Color.green(pixels[i]) + 114 * Color.blue(pixels[i])) / 1000
        val border = (0 until width).flatMap { listOf(it, (height - 1) * width + it) } + (0 until height).flatMap { listOf(it * width, it * width + width - 1) }
        val background = border.sumOf { luma(it) } / border.size
        var left = width; var top = height; var right = -1; var bottom = -1; var count = 0
        for (y in 0 until height) for (x in 0 until width) {
            if (abs(luma(y * width + x) - background) > CONTRAST) {
                count++
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
        val found = count * 100 >= width * height
        val bounds = if (found) Rect(left, top, right + 1, bottom + 1) else null
        val coverage = if (bounds == null) 0f else bounds.width() * bounds.height() / (width * height).toFloat()
        val size = when {
            coverage < MIN_COVERAGE -> CheckDetectionResult.SizeCheckResult.SMALL
            coverage > MAX_COVERAGE -> CheckDetectionResult.SizeCheckResult.LARGE
            else -> CheckDetectionResult.SizeCheckResult.OK
        }
        val last = lastBounds
        val steady = bounds != null && last != null && abs(bounds.left - last.left) + abs(bounds.right - last.right) <= width / 50 + 1 &&
            abs(bounds.top - last.top) + abs(bounds.bottom - last.bottom) <= height / 50 + 1
        lastBounds = bounds
        val check = CheckResult(found, size, steady)
        steadyFrames = if (found && size == CheckDetectionResult.SizeCheckResult.OK && steady) steadyFrames + 1 else 0
        val hint = createHint(check, steadyFrames >= STEADY_FRAMES)
        LoggerRegistry.d(TAG, "frame ${metadata.timestamp}: found=$found size=$size steady=$steady -> ${hint.state}", null)
        val current = photoState.value as PhotoDocumentState
        photoState.value = current.copy(hint = hint)
        if (hint.state == AutoCaptureHintState.OK && isAutoCapture && !isCapturing) {
            viewModelScope.launch { CaptureCheckCoroutine() }
        }
    }

    /** The state before any frame: controls idle, no hint. */
    internal fun createState(): PhotoDocumentState =
        PhotoDocumentState(Controls(isActive = false, isCapturing = false), createHint(CheckResult(false, CheckDetectionResult.SizeCheckResult.SMALL, false), false))

    internal fun createHint(check: CheckResult, isReady: Boolean): AutoCaptureHint = when {
        !check.isFound -> AutoCaptureHint(AutoCaptureHintState.DEFAULT, "Place the document in the frame")
        check.size == CheckDetectionResult.SizeCheckResult.SMALL -> AutoCaptureHint(AutoCaptureHintState.INVALID, "Move closer")
        check.size == CheckDetectionResult.SizeCheckResult.LARGE -> AutoCaptureHint(AutoCaptureHintState.INVALID, "Move away")
        !isReady -> AutoCaptureHint(AutoCaptureHintState.INTERMEDIATE, "Hold still")
        else -> AutoCaptureHint(AutoCaptureHintState.OK, "Capturing")
    }

    internal fun hasPendingStep(): Boolean = pendingStep != null

    internal suspend fun runPendingStep() {
        val step = pendingStep ?: return
        pendingStep = null
        step()
    }

    /** Waits for the camera to settle after a restart; frames seen before count no more. */
    internal suspend fun settleCapture() {
        kotlinx.coroutines.delay(SETTLE_MILLIS)
        steadyFrames = 0
    }

    /** Takes the picture unless processing is off, a flip or a capture is awaited, or no document was seen. */
    internal suspend fun runCaptureStep(): PhotoCheckResult {
        val result = when {
            !isProcessing || isWaitingForFlip || isCapturing -> PhotoCheckResult.SKIPPED
            (photoState.value as PhotoDocumentState).hint.state == AutoCaptureHintState.DEFAULT -> PhotoCheckResult.WAITING
            else -> {
                isCapturing = true
                CaptureStepCoroutine()
                PhotoCheckResult.CAPTURED
            }
        }
        LoggerRegistry.d(TAG, "capture step: $result", null)
        return result
    }

    /** Saves what the camera sees to a file, then sends it on, or reports why it failed. */
    internal suspend fun performCapture() {
        val file = File(photoDir, "document_${side}.jpg")
        val result: CameraResult = imageCapture?.let { capture ->
            suspendCancellableCoroutine { continuation ->
                capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), { it.run() }, object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) = continuation.resume(CameraCaptureResult(file))

                    override fun onError(exception: ImageCaptureException) = continuation.resume(CameraErrorResult(exception))
                })
            }
        } ?: CameraErrorResult(IllegalStateException("The camera is not bound"))
        if (result is CameraErrorResult) onFailure(result.error) else ProcessCameraResultCoroutine(result)
    }

    /** Uploads the photo of the side; then the next side after a flip, or the end. */
    internal suspend fun handleCameraResult(result: CameraCaptureResult) {
        val type = idDocType ?: return onFailure(IllegalStateException("No document"))
        val current = side ?: return
        val upload = documentRepository.uploadDocument(type, current, result.file)
        if (upload.data == null) return onFailure(upload.error ?: IllegalStateException("Upload failed"))
        LoggerRegistry.i(TAG, "uploaded $type $current: ${upload.data}", null)
        val next = sides.getOrNull(sides.indexOf(current) + 1)
        isCapturing = false
        if (next == null) {
            side = null
            ResetPhotoStateCoroutine(false)
            updateState { (it as DocumentCameraState).copy(side = null, isDone = true) }
            finishWithResult(Activity.RESULT_OK)
            return
        }
        side = next
        isWaitingForFlip = true
        updateState { (it as DocumentCameraState).copy(side = next) }
        photoState.value = (photoState.value as PhotoDocumentState).copy(hint = AutoCaptureHint(AutoCaptureHintState.DEFAULT, "Turn the document over"))
        viewModelScope.launch { DelayedFlipCallbackCoroutine { restart() } }
    }

    private suspend fun onFailure(error: Throwable) {
        LoggerRegistry.e(TAG, "capture failed: ${error.message}", error)
        isCapturing = false
        ResetPhotoStateCoroutine(false)
        updateState(update = ProcessingStoppedUpdate(error.message ?: error.javaClass.simpleName))
    }

    private companion object {
        const val TAG = "DocCapture"
        const val IDENTITY = "IDENTITY"
        const val CONTRAST = 40
        const val MIN_COVERAGE = 0.3f
        const val MAX_COVERAGE = 0.95f
        const val STEADY_FRAMES = 3
        const val SETTLE_MILLIS = 500L
    }
}
