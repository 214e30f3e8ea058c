/*
 * Robolectric tests that drive camera futures through the shadow camera service. Each test
 * instance registers a fake camera "0" with a flash before its body runs. Every callback goes to
 * the main looper, so a test must idle that looper before it checks a result. The tests cover
 * three paths: a camera opened, configured and closed through a completer; a session's release
 * completer and a flash value; and a repeating request that reaches a hand-built capture session
 * only once the controller is open.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import android.view.Surface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class CameraFuturesTest {
    /**
     * The application's camera service; under Robolectric it is backed by ShadowCameraManager,
     * which lets the tests add cameras.
     */
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
    /**
     * Builds empty characteristics, marks the flash as available and registers them as camera "0";
     * the also block runs while the test object is built, so every test sees camera "0" before its
     * body starts.
     */
    private val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        Shadow.extract<ShadowCameraCharacteristics>(it).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        Shadow.extract<ShadowCameraManager>(manager).addCamera("0", it)
    }
    /**
     * Posts each runnable to the main looper instead of running it, so nothing given to this
     * executor happens until the test idles the looper.
     */
    private val main = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** configAndClose opens the device with the use cases' callbacks, configures it, closes it, settles; an unknown camera fails it. */
    @Test
    fun configAndCloseOpensConfiguresAndCloses() {
        // Camera "0" exists, so opening it can succeed; with main as executor the device callbacks
        // wait for the idle below.
        val camera = CameraImpl(manager, "0", main)
        val seen = mutableListOf<String>()
        // The callback is added to the attached builder before the task starts, so it is among the
        // callbacks the device opens with; only opened and closed are recorded because only those
        // are expected.
        camera.useCaseAttachState.attachedBuilder.addDeviceStateCallback(object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) { seen += "opened" }
            override fun onClosed(device: CameraDevice) { seen += "closed" }
            override fun onDisconnected(device: CameraDevice) {}
            override fun onError(device: CameraDevice, error: Int) {}
        })
        val completer = FutureAdapter.Completer<Any?>()
        // Attaching with kind 0 starts the task and returns its label; nothing has run yet because
        // every step is posted to main.
        assertEquals("configAndCloseTask", ChannelReplyHandler(camera, 0).attachCompleter(completer))
        // Runs every posted step: open, configure, close, and settling the completer.
        shadowOf(Looper.getMainLooper()).idle()
        // The device must open before it closes, and no other recorded callback may fire.
        assertEquals(listOf("opened", "closed"), seen)
        assertTrue(completer.future.isDone)

        val failed = FutureAdapter.Completer<Any?>()
        // Camera "9" was never added to the shadow manager, so opening it fails and the completer
        // fails with it.
        ChannelReplyHandler(CameraImpl(manager, "9", main), 0).attachCompleter(failed)
        // The failure surfaces from get() wrapped in ExecutionException; only the wrapper is
        // checked.
        assertTrue(runCatching { failed.future.get() }.exceptionOrNull() is ExecutionException)
    }

    /** A session takes one release completer; a camera's flash unit is read from its characteristics. */
    @Test
    fun releaseCompleterAndFlashUnit() {
        val session = CaptureSession()
        val completer = FutureAdapter.Completer<Any?>()
        // With a session and kind 0, attachCompleter returns a label naming the session and stores
        // the completer on it.
        assertEquals("Release[session=$session]", PigeonChannelHandler2(session, 0).attachCompleter(completer))
        assertSame(completer, session.releaseCompleter)
        // A second attach on the same session throws IllegalStateException, since the session
        // already holds a release completer.
        assertTrue(runCatching { PigeonChannelHandler2(session, 0).attachCompleter(FutureAdapter.Completer<Any?>()) }.exceptionOrNull() is IllegalStateException)
        // With a characteristics provider, the same class reads back FLASH_INFO_AVAILABLE, which
        // the characteristics field set to true.
        assertEquals(true, PigeonChannelHandler2(CharacteristicsProvider(characteristics), 0).value)
    }

    /** The repeating request is submitted to the session only while it is open. */
    @Test
    fun flushSubmitsOnlyToAnOpenSession() {
        val submitted = mutableListOf<CaptureRequest>()
        // A minimal session stub in which only setRepeatingRequest records anything, returning 1;
        // the other abstract methods do nothing, return defaults or throw.
        val session = object : CameraCaptureSession() {
            override fun setRepeatingRequest(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) = 1.also { submitted += request }
            override fun getDevice(): CameraDevice = throw UnsupportedOperationException()
            override fun prepare(surface: Surface) {}
            override fun prepare(max: Int, surface: Surface) {}
            override fun tearDown(surface: Surface) {}
            override fun finalizeOutputConfigurations(configs: MutableList<android.hardware.camera2.params.OutputConfiguration>?) {}
            override fun capture(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) = 0
            override fun captureBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) = 0
            override fun setRepeatingBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) = 0
            override fun stopRepeating() {}
            override fun abortCaptures() {}
            override fun isReprocessable() = false
            override fun getInputSurface(): Surface? = null
            override fun close() {}
        }
        var device: CameraDevice? = null
        // A shadow device is opened only to build a CaptureRequest; openCamera reports it on main,
        // hence the idle below.
        manager.openCamera("0", main, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) { device = camera }
            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val controller = CaptureSessionController(session)
        // The preview-template request is what flushOpenSession is expected to submit.
        controller.config = device!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build()
        // Before the state is set to OPENED, flushing submits nothing.
        WebChromeAlertHandler(controller).flushOpenSession()
        assertEquals(emptyList<CaptureRequest>(), submitted)
        controller.state = CaptureSessionController.State.OPENED
        // Once the state is OPENED, the flush submits config exactly once, and the list is read
        // without idling the looper.
        WebChromeAlertHandler(controller).flushOpenSession()
        assertEquals(listOf(controller.config), submitted)
    }
}
