package unnamed;

import androidx.camera.core.impl.CameraCaptureCallback;

/** A capture callback that a session config's builder holds until the camera removes it. */
public final class CaptureCallbackRelay extends CameraCaptureCallback {
}
