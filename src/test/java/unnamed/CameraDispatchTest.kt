package unnamed

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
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
    private val executor = Executor { Handler(Looper.getMainLooper()).post(it) }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** U13.1: a session's empty capture queue and a surface error reach their listeners on the executor; a relay leaves the builder. */
    @Test
    fun sessionEventsAndCallbackRemoval() {
        val heard = mutableListOf<Any>()
        val session = Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl") as CameraCaptureSession
        val adapter = SessionStateCallbacks.Adapter(executor, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {}
            override fun onConfigureFailed(session: CameraCaptureSession) {}
            override fun onCaptureQueueEmpty(session: CameraCaptureSession) { heard += session }
        })
        adapter.onCaptureQueueEmpty(session)
        assertEquals(emptyList<Any>(), heard)
        idle()
        assertEquals(listOf<Any>(session), heard)

        val builder = SessionConfig.Builder()
        val relay = CaptureCallbackRelay()
        builder.addCameraCaptureCallback(relay)
        val config = builder.build()
        executor.execute(DispatchRunnable4(SessionConfig.ErrorListener { c, error -> heard.add(listOf(c, error)) }, config, 0))
        executor.execute(DispatchRunnable4(relay, builder, 5))
        idle()
        assertEquals(listOf(config, SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET), heard[1])
        assertEquals(emptyList<Any>(), builder.build().cameraCaptureCallbacks)
        assertEquals(listOf(relay), config.cameraCaptureCallbacks)
        assertFalse(builder.removeCameraCaptureCallback(relay))
    }

    /** U13.3: a surface given to a request is reported used, with that surface, on the request's executor. */
    @Test
    fun surfaceResultReachesItsListener() {
        val surface = Surface(SurfaceTexture(0)).apply { release() }
        val results = mutableListOf<SurfaceRequest.Result>()
        executor.execute(DispatchRunnable4(ValueConsumer { results += it as SurfaceRequest.Result }, surface, 4))
        idle()
        assertEquals(SurfaceRequest.Result.RESULT_SURFACE_USED_SUCCESSFULLY, results.single().resultCode)
        assertSame(surface, results.single().surface)
    }

    /** The device's state as the camera publishes it. */
    private class CameraState : Observable<CameraInternal.State>, CameraInternal {
        val observers = mutableMapOf<Observable.Observer<in CameraInternal.State>, Executor>()
        override fun addObserver(executor: Executor, observer: Observable.Observer<in CameraInternal.State>) { observers[observer] = executor }
        override fun removeObserver(observer: Observable.Observer<in CameraInternal.State>) { observers.remove(observer) }
        override fun getCameraState() = this
        fun set(state: CameraInternal.State) = observers.forEach { (observer, executor) -> executor.execute { observer.onNewData(state) } }
    }

    /** U13.3: a preview streams once its camera opens; when the camera no longer uses a stream's surface, it stops observing and the view goes idle, unless a newer stream is shown. */
    @Test
    fun previewResetsWhenSurfaceIsNoLongerUsed() {
        val camera = CameraState()
        val view = PreviewView(RuntimeEnvironment.getApplication())
        val resetFirst = view.onSurfaceRequested(camera)
        camera.set(CameraInternal.State.OPEN)
        idle()
        assertEquals(PreviewView.StreamState.STREAMING, view.previewStreamState.value)

        val resetSecond = view.onSurfaceRequested(camera)
        val second = view.activeStreamStateObserver.get()
        resetFirst.run()
        idle()
        assertSame(second, view.activeStreamStateObserver.get())
        assertEquals(listOf(second), camera.observers.keys.toList())

        camera.set(CameraInternal.State.CLOSED)
        camera.set(CameraInternal.State.OPENING)
        idle()
        val flow = second.flowFuture
        resetSecond.run()
        idle()
        assertNull(view.activeStreamStateObserver.get())
        assertTrue(flow.isCancelled)
        assertEquals(PreviewView.StreamState.IDLE, view.previewStreamState.value)
        assertEquals(emptyMap<Any, Any>(), camera.observers)
    }
}
