// Stand-in for CameraX's Preview (the camera library is not served here): a use case that streams into a surface its
// surface provider gives for each request, from when its camera starts until it stops.
package androidx.camera.core

class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    @Volatile
    var surfaceProvider: SurfaceProvider? = null

    class Builder {
        fun build() = Preview()
    }
}
