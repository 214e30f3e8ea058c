// Stand-in for CameraX's ProcessCameraProvider (the camera library is not served here): binds use cases to the
// platform's camera2 camera of the selector's facing, and runs it while their lifecycle is started.
package androidx.camera.lifecycle

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ProcessCameraProvider private constructor(context: Context) {
    private val manager = context.getSystemService(CameraManager::class.java)
    private val cameras = mutableListOf<Camera>()

    /** The camera of [cameraSelector]'s facing with [useCases] bound; it streams while [lifecycleOwner] is started. */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        val cameraId = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == cameraSelector.lensFacing
        } ?: throw IllegalArgumentException("No available camera can be found")
        val camera = Camera(manager, cameraId)
        useCases.forEach { it.camera = camera; camera.useCases += it }
        cameras += camera
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> camera.start()
                Lifecycle.Event.ON_STOP -> camera.stop()
                Lifecycle.Event.ON_DESTROY -> unbind(camera)
                else -> Unit
            }
        })
        return camera
    }

    fun unbindAll() = cameras.toList().forEach(::unbind)

    private fun unbind(camera: Camera) {
        camera.stop()
        camera.useCases.forEach { it.camera = null }
        camera.useCases.clear()
        cameras -= camera
    }

    companion object {
        suspend fun awaitInstance(context: Context) = ProcessCameraProvider(context.applicationContext)
    }
}
