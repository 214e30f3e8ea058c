/*
 * Robolectric tests that post the camera library's tasks to the main looper, one behaviour per
 * test. Nearly every step goes through the main executor, so a check before idle() sees the state
 * before the posted work and a check after it sees the result. Some assertions depend on first-in,
 * first-out order on main, where a runnable posted earlier runs before work posted later. Tests
 * that make their own scheduled executors shut them down at the end so no thread outlives the
 * test.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceProcessorWithExecutor
import com.google.common.util.concurrent.SettableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeoutException

/** The camera kinds of the merged runnables, posted as the camera library posts them. */
@RunWith(RobolectricTestRunner::class)
class CameraKindsTest {
    /**
     * Posts each runnable to the main looper, deferring it until idle().
     */
    private val main = Executor { Handler(Looper.getMainLooper()).post(it) }
    /**
     * Runs the tasks queued on the main looper that are due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A removed capture callback leaves both maps on the executor; submitted requests reach the camera and end the control's use, even when that fails. */
    @Test
    fun captureCallbacksAndRequestSubmission() {
        val submitted = mutableListOf<Any>()
        // Requests go to the consumer through work posted to main; the consumer records each list
        // it is given.
        val control = CameraController(ValueConsumer { submitted += it }, main)
        val callback = object : CameraCaptureCallback() {}
        // Registers the callback in both the set and the executor map by hand, since removal is
        // expected to clear both.
        control.callbackRegistry.callbacks += callback
        control.callbackRegistry.callbackExecutors[callback] = main
        // Removal is posted, so the callback stays registered until the looper runs.
        control.removeSessionCameraCaptureCallback(callback)
        // Submitting counts one use at once; the count drops back only after the posted submit
        // runs.
        control.submitCaptureRequests(listOf("still", "repeating"))
        assertEquals(1, control.useCount)
        assertTrue(control.callbackRegistry.callbacks.contains(callback))
        idle()
        assertEquals(emptySet<Any>(), control.callbackRegistry.callbacks)
        assertEquals(emptyMap<Any, Any>(), control.callbackRegistry.callbackExecutors)
        // The whole list arrives as one value, in its order.
        assertEquals(listOf<Any>(listOf("still", "repeating")), submitted)
        assertEquals(0, control.useCount)

        // A consumer that throws, on an executor that runs inline, so the failure comes back out
        // of submitCaptureRequests itself.
        val failing = CameraController(ValueConsumer { throw IllegalStateException("closed") }, Executor { it.run() })
        assertTrue(runCatching { failing.submitCaptureRequests(listOf("still")) }.exceptionOrNull() is IllegalStateException)
        // The use count still returns to 0 after the failure.
        assertEquals(0, failing.useCount)
    }

    /** A preview asks its provider for a surface, again on reset; a processor on its executor gives it one; a withdrawn request takes none. */
    @Test
    fun previewSurfacesAndReset() {
        val requests = mutableListOf<SurfaceRequest>()
        // The processor posts on main's handler and counts the input surfaces it holds.
        val processor = DefaultSurfaceProcessor(Handler(Looper.getMainLooper()))
        // Wraps the processor so onInputSurface is handed to main.
        val withExecutor = SurfaceProcessorWithExecutor(processor, main)
        val preview = Preview(Size(64, 48))
        // Each request the preview makes is recorded and passed to the processor; setting the
        // provider leads to the first request once the looper idles.
        preview.setSurfaceProvider(main) { requests += it; withExecutor.onInputSurface(it) }
        idle()
        assertEquals(1, requests.size)
        assertEquals(1, processor.inputSurfaceCount)
        // ReleaseRunnable with kind 3 on the preview resets it, so after idling the preview has
        // made a second request and the processor holds two surfaces.
        main.execute(ReleaseRunnable(preview, 3))
        idle()
        assertEquals(2, requests.size)
        assertEquals(2, processor.inputSurfaceCount)
        // Releasing the first request's surface brings the processor's count back to 1 once idle.
        requests[0].onSurfaceReleased()
        idle()
        assertEquals(1, processor.inputSurfaceCount)

        val withdrawn = SurfaceRequest(Size(64, 48))
        // DispatchTask with kind 3 is queued before the processor's posted work, so it runs first
        // on main; the processor then takes no surface for this request.
        main.execute(DispatchTask(withdrawn, 3))
        withExecutor.onInputSurface(withdrawn)
        idle()
        assertEquals(1, processor.inputSurfaceCount)
    }

    /** A tracker lets its surface go when it closes, not when a surface it no longer tracks closes; surfaces that don't come in time fail the list. */
    @Test
    fun surfaceTrackingAndTimeout() {
        var resets = 0
        // Counts resets, which the tracker calls when the surface it currently tracks closes.
        val tracker = SurfaceTracker { resets++ }
        val first = DeferrableSurface(SettableFuture.create())
        val second = DeferrableSurface(SettableFuture.create())
        tracker.track(first, main)
        // Tracking second replaces first, so first is no longer the tracked surface.
        tracker.track(second, main)
        // Closing the untracked first surface must neither reset nor clear the tracker.
        first.close()
        idle()
        assertEquals(0, resets)
        assertSame(second, tracker.surface)
        // Closing the tracked surface resets once and clears the tracker's surface.
        second.close()
        idle()
        assertEquals(1, resets)
        assertNull(tracker.surface)

        val scheduler = Executors.newSingleThreadScheduledExecutor()
        // The only surface's future is never set, so the short timeout on the scheduler fails the
        // list, and the result is delivered through main.
        val late = DeferrableSurfaces.surfaceListWithTimeout(listOf(DeferrableSurface(SettableFuture.create())), 10, main, scheduler)
        // Sleeping lets the scheduler thread fire the timeout; idle then runs whatever it posted
        // to main.
        Thread.sleep(100)
        idle()
        // The failure is a TimeoutException inside the ExecutionException.
        assertTrue((runCatching { late.get() }.exceptionOrNull() as ExecutionException).cause is TimeoutException)
        scheduler.shutdownNow()
    }

    /** A timeout cancelled with its kind no longer ends the action, as the surfaces that come in time cancel theirs. */
    @Test
    fun timeoutCancel() {
        // The controller's own single-thread scheduler runs both the timeout and the
        // ReleaseRunnable below.
        val controller = FocusMeteringController(Executors.newSingleThreadScheduledExecutor())
        // Starts an action whose auto-cancel is due after 50, well inside the 150 ms sleep.
        val action = controller.startFocusAndMetering(50)
        // ReleaseRunnable with kind 1 on the timeout future cancels it; running it on the
        // controller's executor and waiting with get() makes it happen before the sleep.
        controller.executor.submit { ReleaseRunnable(controller.timeoutFuture as ScheduledFuture<*>, 1).run() }.get()
        Thread.sleep(150)
        // The cancelled timeout never fired, so the action is still pending.
        assertFalse(action.isDone)
        controller.executor.shutdownNow()

        // removeOnCancelPolicy removes a cancelled task from the queue at once, so the queue size
        // shows whether the timeout was cancelled.
        val scheduler = ScheduledThreadPoolExecutor(1).apply { removeOnCancelPolicy = true }
        val surface = SettableFuture.create<android.view.Surface>()
        val list = DeferrableSurfaces.surfaceListWithTimeout(listOf(DeferrableSurface(surface)), 60_000, main, scheduler)
        // One pending timeout for the list.
        assertEquals(1, scheduler.queue.size)
        val given = android.view.Surface(android.graphics.SurfaceTexture(0))
        // Setting the only surface completes the list, which cancels its timeout, so the queue
        // empties without any idle.
        surface.set(given)
        assertEquals(0, scheduler.queue.size)
        assertEquals(listOf(given), list.get())
        given.release()
        scheduler.shutdownNow()
    }

    /** A failed picture reaches its callback on the app's executor; closed readers hand out no frames. */
    @Test
    fun pictureFailureAndReadersClosing() {
        val errors = mutableListOf<ImageCaptureException>()
        // The request delivers its result through main, so the error reaches the callback only
        // after idle.
        val request = TakePictureRequest(main, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {}
            override fun onError(exception: ImageCaptureException) { errors += exception }
        })
        val failure = ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "closed", null)
        request.onError(failure)
        // onError only posts the callback; nothing has run yet.
        assertEquals(emptyList<Any>(), errors)
        idle()
        assertEquals(listOf(failure), errors)

        // A reader that fails the test if it is ever read, so the wrappers must not reach it once
        // closed.
        val frames = object : ImageReaderProxy {
            override fun acquireLatestImage(): ImageProxy? = throw AssertionError("closed reader read")
            override fun acquireNextImage(): ImageProxy? = throw AssertionError("closed reader read")
        }
        val reader = SafeCloseImageReaderProxy(frames)
        val processed = SafeCloseImageReaderProxy(frames)
        // DispatchRunnable3 with kind 3 runs on main; afterwards each wrapper's acquire returns
        // null without reading frames.
        main.execute(DispatchRunnable3(reader, processed, 3))
        idle()
        assertNull(reader.acquireLatestImage())
        assertNull(processed.acquireNextImage())
    }

    /** A task runs on main while its caller waits; a constant observable tells each observer its value; states forward to a receiver, and the camera finds its surface use case attached. */
    @Test
    fun mainThreadObservableAndStateForwarding() {
        var ran: Thread? = null
        // runOnMainSync blocks its caller until the block has run on main, so it is called from a
        // separate thread.
        val caller = Thread { Threads.runOnMainSync { ran = Thread.currentThread() } }.apply { start() }
        // This test thread is main, so it keeps idling the looper until the caller finishes; the
        // block can only run while main works through its queue.
        while (caller.isAlive) { idle(); Thread.sleep(5) }
        assertSame(Looper.getMainLooper().thread, ran)

        val heard = mutableListOf<Any?>()
        // A constant observable reports its value to a new observer through the given executor,
        // here once idle runs.
        ConstantObservable("open").addObserver(main, object : Observable.Observer<Any?> {
            override fun onNewData(value: Any?) { heard += value }
            override fun onError(t: Throwable) {}
        })
        val update = StateUpdate("OPEN", null)
        // The forwarder hands each update to its receiver on the given executor.
        val forwarder = StateForwarder { heard += it }
        forwarder.forward(main, update)
        idle()
        // The constant value and the forwarded update arrive in posting order.
        assertEquals(listOf("open", update), heard)
        forwarder.receiver = null
        // With the receiver cleared and an inline executor, forwarding throws NullPointerException
        // at once.
        assertTrue(runCatching { forwarder.forward(Executor { it.run() }, update) }.exceptionOrNull() is NullPointerException)

        // No manager is given; only the attach state is queried.
        val camera = CameraImpl(null, "0", main)
        // The answer is produced through main, so the future is read after idle.
        val none = camera.isSurfaceUseCaseAttached()
        idle()
        assertFalse(none.get())
        camera.surfaceUseCase = SurfaceUseCase(DeferrableSurface(SettableFuture.create()))
        // Marks the use case's id as attached in the attach state, which the next query reads.
        camera.useCaseAttachState.setUseCaseAttached(CameraImpl.getUseCaseId(camera.surfaceUseCase))
        val attached = camera.isSurfaceUseCaseAttached()
        idle()
        assertTrue(attached.get())
    }
}
