/*
 * Tests runnable and wrapper classes that forward camera callbacks through an Executor. The
 * executor posts each task to the main looper, so every delivery waits until idle() runs it, and
 * checks made before idle show that nothing ran inline. The session test covers a state-callback
 * adapter, an availability wrapper, and DispatchRunnable4 kinds 0 and 5. The surface test covers
 * kind 4 of DispatchRunnable4 and of DispatchRunnable. The preview test drives PreviewView through
 * CameraState, a small camera that records its observers with their executors.
 */
package unnamed

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.view.PreviewView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.util.concurrent.Executor

/** The camera runnables, posted on the camera's executor as the library posts them. */
@RunWith(RobolectricTestRunner::class)
class CameraDispatchTest {
    /**
     * Handler posts run first in, first out, and the ordered heard lists rely on that.
     */
    private val executor = Executor { Handler(Looper.getMainLooper()).post(it) }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A session's empty capture queue and closing, a camera's unavailability and a surface error reach their listeners on the executor; a relay leaves the builder. */
    @Test
    fun sessionEventsAndCallbackRemoval() {
        val heard = mutableListOf<Any>()
        // Shadow.newInstanceOf builds the hidden implementation class without calling its
        // constructor; the test needs only an object to compare by identity.
        val session = Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl") as CameraCaptureSession
        val adapter = SessionStateCallbacks.Adapter(executor, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {}
            override fun onConfigureFailed(session: CameraCaptureSession) {}
            override fun onCaptureQueueEmpty(session: CameraCaptureSession) { heard += session }
            override fun onClosed(session: CameraCaptureSession) { heard += "closed" }
        })
        val availability = CameraAvailability.CallbackWrapper(executor, object : CameraManager.AvailabilityCallback() {
            override fun onCameraUnavailable(cameraId: String) { heard += cameraId }
        })
        adapter.onCaptureQueueEmpty(session)
        adapter.onClosed(session)
        availability.onCameraUnavailable("0")
        assertEquals(emptyList<Any>(), heard)
        idle()
        assertEquals(listOf<Any>(session, "closed", "0"), heard)
        heard.clear()

        val builder = SessionConfig.Builder()
        val relay = CaptureCallbackRelay()
        builder.addCameraCaptureCallback(relay)
        val config = builder.build()
        // Kind 0 calls the error listener with the config. The expected error,
        // SESSION_ERROR_SURFACE_NEEDS_RESET, is not passed in by the test, so it comes from the
        // runnable itself.
        executor.execute(DispatchRunnable4(SessionConfig.ErrorListener { c, error -> heard.add(listOf(c, error)) }, config, 0))
        // Kind 5 removes the relay from the builder. Later builds lack it and
        // removeCameraCaptureCallback returns false, while the config built earlier still lists
        // it.
        executor.execute(DispatchRunnable4(relay, builder, 5))
        idle()
        assertEquals(listOf(config, SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET), heard[0])
        assertEquals(emptyList<Any>(), builder.build().cameraCaptureCallbacks)
        assertEquals(listOf(relay), config.cameraCaptureCallbacks)
        assertFalse(builder.removeCameraCaptureCallback(relay))
    }

    /** A surface given to a request is reported used, with that surface, and its transformation reaches its listener, on the request's executor. */
    @Test
    fun surfaceResultReachesItsListener() {
        // The surface is released at once; the result only has to carry this same object.
        val surface = Surface(SurfaceTexture(0)).apply { release() }
        val results = mutableListOf<Any>()
        val transformation = SurfaceRequest.TransformationInfo(Rect(0, 0, 640, 480), 90)
        // Kind 4 of DispatchRunnable4 reports RESULT_SURFACE_USED_SUCCESSFULLY with the given
        // surface; kind 4 of DispatchRunnable passes the transformation to its listener.
        executor.execute(DispatchRunnable4(ValueConsumer { results += it as SurfaceRequest.Result }, surface, 4))
        executor.execute(DispatchRunnable(SurfaceRequest.TransformationInfoListener { results += it }, transformation, 4))
        idle()
        // The transformation is last because the two posts run in order, so removeLast takes it
        // and leaves the single result.
        assertSame(transformation, results.removeLast())
        val result = results.single() as SurfaceRequest.Result
        assertEquals(SurfaceRequest.Result.RESULT_SURFACE_USED_SUCCESSFULLY, result.resultCode)
        assertSame(surface, result.surface)
    }

    /** The device's state as the camera publishes it. */
    private class CameraState : Observable<CameraInternal.State>, CameraInternal {
        /**
         * Keyed by observer, so adding the same observer again replaces its executor; set notifies
         * each observer on its own executor.
         */
        val observers = mutableMapOf<Observable.Observer<in CameraInternal.State>, Executor>()
        override fun addObserver(executor: Executor, observer: Observable.Observer<in CameraInternal.State>) { observers[observer] = executor }
        override fun removeObserver(observer: Observable.Observer<in CameraInternal.State>) { observers.remove(observer) }
        override fun getCameraState() = this
        /**
         * Each notification is a posted task, so observers see a state only after idle().
         */
        fun set(state: CameraInternal.State) = observers.forEach { (observer, executor) -> executor.execute { observer.onNewData(state) } }
    }

    /** A preview streams once its camera opens; when the camera no longer uses a stream's surface, it stops observing and the view goes idle, unless a newer stream is shown. */
    @Test
    fun previewResetsWhenSurfaceIsNoLongerUsed() {
        val camera = CameraState()
        val view = PreviewView(RuntimeEnvironment.getApplication())
        // onSurfaceRequested returns the reset runnable for that stream; the first one is kept to
        // run after a second stream exists.
        val resetFirst = view.onSurfaceRequested(camera)
        camera.set(CameraInternal.State.OPEN)
        idle()
        assertEquals(PreviewView.StreamState.STREAMING, view.previewStreamState.value)

        val resetSecond = view.onSurfaceRequested(camera)
        val second = view.activeStreamStateObserver.get()
        // Resetting the first stream after the second request must leave the second observer
        // active and the only one the camera holds.
        resetFirst.run()
        idle()
        assertSame(second, view.activeStreamStateObserver.get())
        assertEquals(listOf(second), camera.observers.keys.toList())

        camera.set(CameraInternal.State.CLOSED)
        camera.set(CameraInternal.State.OPENING)
        idle()
        // The flow future is read before the reset clears the observer, so its cancellation can
        // still be checked afterwards.
        val flow = second.flowFuture
        // With no newer stream, this reset clears the active observer, cancels its flow, sets the
        // state to IDLE and unregisters from the camera.
        resetSecond.run()
        idle()
        assertNull(view.activeStreamStateObserver.get())
        assertTrue(flow.isCancelled)
        assertEquals(PreviewView.StreamState.IDLE, view.previewStreamState.value)
        assertEquals(emptyMap<Any, Any>(), camera.observers)
    }
}
