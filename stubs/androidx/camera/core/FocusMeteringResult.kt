// Stand-in for CameraX's FocusMeteringResult (the camera library is not served here): how a focus and metering
// action ended.
package androidx.camera.core

class FocusMeteringResult private constructor(val isFocusSuccessful: Boolean) {
    companion object {
        @JvmStatic
        fun create(isFocusSuccessful: Boolean) = FocusMeteringResult(isFocusSuccessful)
    }
}
