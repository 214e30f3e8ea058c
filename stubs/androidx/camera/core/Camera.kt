// Stand-in for CameraX's Camera, CameraControl, CameraInfo, ExposureState and CameraSelector (the camera library is
// not served here). The device is one of the platform's camera2 cameras (Robolectric's CameraManager under test);
// what its sensor sees is CameraSensor's images, one a frame, brightened or darkened by the exposure compensation
// set (2^(index × step) EV), while the camera is started.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Rational
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.CameraUseCaseAdapter
import unnamed.CapturePipeline
import com.google.common.util.concurrent.Futures as GuavaFutures
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/** The device's sensor: the images it sees, in order; the last is seen from then on. */
object CameraSensor {
    @Volatile
    var images: List<Bitmap> = emptyList()
}

class CameraSelector private constructor(internal val lensFacing: Int) {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(CameraCharacteristics.LENS_FACING_BACK)
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(CameraCharacteristics.LENS_FACING_FRONT)
    }
}

class ExposureState internal constructor(
    @Volatile var exposureCompensationIndex: Int,
    val exposureCompensationRange: Range<Int>,
    val exposureCompensationStep: Rational,
) {
    val isExposureCompensationSupported get() = exposureCompensationRange.lower != exposureCompensationRange.upper
}

class CameraInfo internal constructor(val exposureState: ExposureState)

class CameraControl internal constructor(private val exposureState: ExposureState) {
    /** Takes effect from the next frame; an index outside the range fails. */
    fun setExposureCompensationIndex(value: Int) {
        require(exposureState.exposureCompensationRange.contains(value)) { "Requested ExposureCompensation $value is not within valid range" }
        exposureState.exposureCompensationIndex = value
    }
}

class Camera internal constructor(private val manager: CameraManager, private val cameraId: String) {
    private val characteristics = manager.getCameraCharacteristics(cameraId)
    private val exposureState = ExposureState(
        0,
        characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE) ?: Range(0, 0),
        characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP) ?: Rational(1, 3),
    )
    val cameraControl = CameraControl(exposureState)
    val cameraInfo = CameraInfo(exposureState)

    internal val useCases = mutableListOf<UseCase>()

    /** The camera2 device, open while the camera is started. */
    private val device = Camera2CameraImpl(manager, cameraId)

    @Volatile
    private var streaming: Thread? = null

    @Volatile
    private var frameIndex = 0

    /** Whether the device is still there. */
    private fun available() = cameraId in manager.cameraIdList

    /** What the sensor sees now, at the exposure set; null when the device has gone. */
    internal fun takeFrame(): Bitmap? {
        val images = CameraSensor.images
        if (!available() || images.isEmpty()) return null
        val gain = 2.0.pow(exposureState.exposureCompensationIndex * exposureState.exposureCompensationStep.toDouble())
        val image = images[minOf(frameIndex, images.size - 1)]
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        for (i in pixels.indices) {
            val c = pixels[i]
            fun scale(v: Int) = (v * gain).toInt().coerceIn(0, 255)
            pixels[i] = Color.argb(Color.alpha(c), scale(Color.red(c)), scale(Color.green(c)), scale(Color.blue(c)))
        }
        return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
    }

    /** The surface requests of the extra preview while the camera is started. */
    private val surfaceRequests = mutableListOf<SurfaceRequest>()

    /** Readies the camera for a still: it must be streaming, with its device there. */
    internal val capturePipeline = CapturePipeline(CapturePipeline.Control {
        Futures.nonCancellationPropagating(
            if (streaming != null && takeFrame() != null) GuavaFutures.immediateVoidFuture()
            else GuavaFutures.immediateFailedFuture(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null))
        )
    })

    internal fun start() {
        if (streaming != null) return
        CameraUseCaseAdapter.extraPreview(useCases, surfaceRequests)
        device.open()
        // Set before the thread starts: the thread streams while it is the one set.
        val thread = Thread({ stream() }, "camera-$cameraId").also { it.isDaemon = true }
        streaming = thread
        thread.start()
    }

    internal fun stop() {
        streaming = null
        device.close()
        surfaceRequests.forEach { it.onSurfaceReleased() }
        surfaceRequests.clear()
    }

    /** Hands each frame to the bound analyzer and waits for it to be closed before the next. */
    private fun stream() {
        val self = Thread.currentThread()
        while (streaming === self) {
            val analyzer = useCases.filterIsInstance<ImageAnalysis>().firstNotNullOfOrNull { it.analyzer }
            val frame = if (analyzer != null) takeFrame() else null
            if (analyzer != null && frame != null) {
                val closed = CountDownLatch(1)
                val image = SensorImage(frame, ImageInfo(System.nanoTime(), 0)) { closed.countDown() }
                analyzer.first.execute { analyzer.second.analyze(image) }
                while (streaming === self && !closed.await(FRAME_MILLIS, TimeUnit.MILLISECONDS)) continue
                frameIndex++
            }
            Thread.sleep(FRAME_MILLIS)
        }
    }

    private companion object {
        const val FRAME_MILLIS = 30L
    }
}
