// Stand-in for CameraX's CameraCaptureCallback (the camera library is not served here): what a capture request
// reports to.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
}
