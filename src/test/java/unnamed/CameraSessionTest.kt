/*
 * Robolectric test of Camera2CameraImpl's state machine against the shadow camera service. It
 * opens camera "0" and reaches streaming, closes on a disconnect, reopens, and closes with an
 * error code on a device error. Device callbacks arrive on the main looper, so each state is
 * checked after idling it. The shadow's last opened device and callback are read by reflection so
 * the test can raise an error on them. A partial capture result is then routed through a
 * forwarding callback.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Handler
import android.os.Looper
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.camera2.internal.Camera2CameraImpl.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager

@RunWith(RobolectricTestRunner::class)
class CameraSessionTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
    /**
     * Registers camera "0" with empty characteristics for each test instance.
     */
    private val shadowManager = Shadow.extract<ShadowCameraManager>(manager).apply {
        addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    }

    /** The camera opens its device, configures a session on the preview surface, and closes on an error. */
    @Test
    fun opensConfiguresAndClosesOnError() {
        val camera = Camera2CameraImpl(manager, "0")
        val progressed = mutableListOf<CaptureRequest>()
        camera.captureCallback = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureProgressed(session: CameraCaptureSession?, request: CaptureRequest, partialResult: CaptureResult?) {
                progressed += request
            }
        }
        // open() moves to OPENING at once; the device arrives only when the looper runs.
        camera.open()
        assertEquals(State.OPENING, camera.state)
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the device has opened and the session is configured, so the camera
        // streams.
        assertEquals(State.STREAMING, camera.state)

        // A disconnect from the shadow closes the camera.
        shadowManager.triggerDisconnect()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(State.CLOSED, camera.state)

        camera.open()
        shadowOf(Looper.getMainLooper()).idle()
        // A fresh open carries no error over from the disconnect.
        assertNull(camera.error)
        // These private static fields hold the device and state callback of the last openCamera
        // call, the very callback the camera registered.
        val device = ShadowCameraManager::class.java.getDeclaredField("lastDevice").apply { isAccessible = true }.get(null) as CameraDevice
        val callback = ShadowCameraManager::class.java.getDeclaredField("lastCallback").apply { isAccessible = true }.get(null) as CameraDevice.StateCallback
        // A request from this device, used below for the partial result.
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build()
        // Reports a device error straight to the camera's callback; once idle, the camera is
        // closed and keeps the code.
        callback.onError(device, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(State.CLOSED, camera.state)
        assertEquals(CameraDevice.StateCallback.ERROR_CAMERA_DEVICE, camera.error)

        // A partial result, as the platform delivers it, reaches the camera's capture callback on its executor.
        CaptureCallbacks.Forwarder({ Handler(Looper.getMainLooper()).post(it) }, camera.captureCallback).onCaptureProgressed(null, request, null)
        // The forwarder posts to main, so nothing is recorded before idling.
        assertEquals(emptyList<CaptureRequest>(), progressed)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(request), progressed)
    }
}
