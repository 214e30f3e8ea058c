// Stand-in for CameraX's camera2 camera (Camera2CameraImpl; the camera library is not served here): opens the
// platform's camera2 device and configures a capture session whose one output is the preview surface, with a
// repeating preview request, through the library's own camera2 pieces (CameraDeviceAccess, CameraSessionConfig and
// the callback forwarders). The device closes on disconnect or error; its state tells which.
package androidx.camera.camera2.internal

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.Handler
import android.os.Looper
import android.view.Surface
import unnamed.CameraDeviceAccess
import unnamed.CameraSessionConfig
import unnamed.CaptureCallbacks
import unnamed.DeviceStateCallbacks
import unnamed.OutputConfig
import unnamed.OutputConfigApi33
import unnamed.SessionStateCallback
import java.util.concurrent.Executor

class Camera2CameraImpl(private val manager: CameraManager, private val cameraId: String) {
    enum class State { CLOSED, OPENING, OPEN, STREAMING }

    @Volatile
    var state = State.CLOSED
        private set

    /** The device's last error code (CameraDevice.StateCallback.ERROR_*), if it failed. */
    @Volatile
    var error: Int? = null
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val executor = Executor { handler.post(it) }
    private val surface = Surface(SurfaceTexture(0).apply { setDefaultBufferSize(640, 480) })
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null

    /** Capture events of the repeating request. */
    var captureCallback: CameraCaptureSession.CaptureCallback = object : CameraCaptureSession.CaptureCallback() {}

    private val deviceCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            if (state != State.OPENING) return camera.close()
            device = camera
            state = State.OPEN
            val outputs = arrayListOf(OutputConfig(OutputConfigApi33(OutputConfiguration(surface))))
            val config = CameraSessionConfig(SessionConfiguration.SESSION_REGULAR, outputs, executor, SessionStateCallback(sessionCallback))
            CameraDeviceAccess(camera, handler).createCaptureSession(config)
        }

        override fun onDisconnected(camera: CameraDevice) = release()

        override fun onError(camera: CameraDevice, error: Int) {
            this@Camera2CameraImpl.error = error
            release()
        }
    }

    private val sessionCallback = object : CameraCaptureSession.StateCallback() {
        override fun onConfigured(session: CameraCaptureSession) {
            val camera = device ?: return session.close()
            this@Camera2CameraImpl.session = session
            val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }.build()
            session.setRepeatingRequest(request, CaptureCallbacks.Forwarder(executor, captureCallback), handler)
            state = State.STREAMING
        }

        override fun onConfigureFailed(session: CameraCaptureSession) = release()
    }

    fun open() {
        if (state != State.CLOSED) return
        state = State.OPENING
        error = null
        manager.openCamera(cameraId, DeviceStateCallbacks.Forwarder(executor, deviceCallback), handler)
    }

    fun close() = release()

    private fun release() {
        session?.close()
        device?.close()
        session = null
        device = null
        state = State.CLOSED
    }
}
