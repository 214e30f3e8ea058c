/*
 * Robolectric tests of two camera library routines. VirtualCameraControl.submitStillCaptureRequest
 * is fed a capture pipeline whose control succeeds or fails at once.
 * CameraUseCaseAdapter.extraPreview is checked against analysis-only and still-only bindings. The
 * steps list records in order when the pipeline starts and when the still runs. It is shared
 * across one test's calls and cleared between cases.
 */
package unnamed

import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.CameraUseCaseAdapter
import androidx.camera.core.streamsharing.VirtualCameraControl
import com.google.common.util.concurrent.ListenableFutureTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ExecutionException
import com.google.common.util.concurrent.Futures as GuavaFutures

/** A still and the extra preview, as the camera library runs them. */
@RunWith(RobolectricTestRunner::class)
class CameraStillTest {
    private val steps = mutableListOf<String>()

    /**
     * Each pipeline records start and returns an already finished future: success when ready,
     * otherwise a camera-closed ImageCaptureException; nonCancellationPropagating keeps a cancel
     * of the returned future from cancelling the inner one.
     */
    private fun pipeline(ready: Boolean) = CapturePipeline {
        steps += "start"
        Futures.nonCancellationPropagating(
            if (ready) GuavaFutures.immediateVoidFuture()
            else GuavaFutures.immediateFailedFuture(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "closed", null))
        )
    }

    /**
     * The pipeline future is already done; the still task records still and throws when fails is
     * set.
     */
    private fun take(ready: Boolean, fails: Boolean = false) = VirtualCameraControl.submitStillCaptureRequest(
        GuavaFutures.immediateFuture(pipeline(ready)),
        ListenableFutureTask.create<Void?>({ steps += "still"; if (fails) throw IllegalStateException("no frame") }, null),
    )

    /** The pipeline's control readies the camera before the still; a control or still that fails is what the capture reports. */
    @Test
    fun stillRunsAfterTheControlStartsAndFailuresAreReported() {
        // With a ready pipeline everything completes synchronously, start before still.
        assertTrue(take(ready = true).isDone)
        assertEquals(listOf("start", "still"), steps)

        steps.clear()
        // A failed start is reported with its ImageCaptureException, and the still never runs.
        val closed = runCatching { take(ready = false).get() }.exceptionOrNull() as ExecutionException
        assertEquals(ImageCapture.ERROR_CAMERA_CLOSED, (closed.cause as ImageCaptureException).imageCaptureError)
        assertEquals(listOf("start"), steps)

        // A still that throws reports its own exception as the cause.
        val noFrame = runCatching { take(ready = true, fails = true).get() }.exceptionOrNull() as ExecutionException
        assertEquals("no frame", noFrame.cause!!.message)
    }

    /** A still capture bound alone gets an extra preview, whose provider gives each of its surface requests a surface. */
    @Test
    fun extraPreviewGetsASurfaceForEachRequest() {
        val requests = mutableListOf<SurfaceRequest>()
        // An analysis-only binding gets no extra preview.
        assertNull(CameraUseCaseAdapter.extraPreview(listOf(ImageAnalysis.Builder().build()), requests))
        val preview = CameraUseCaseAdapter.extraPreview(listOf(ImageCapture.Builder().build()), requests)
        // Together with the request made when the preview was created, the reset makes two
        // requests.
        preview.notifyReset()
        assertEquals(2, requests.size)
        // Both requests use 640 by 480.
        assertEquals(listOf(Size(640, 480), Size(640, 480)), requests.map { it.resolution })
        assertTrue(requests.none { it.willNotProvideSurface() })
    }
}
