// Stand-in for CameraX's image reader (ImageReaderProxy; the camera library is not served here): a queue of the
// camera's frames that tells its listener when one is ready.
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

public interface ImageReaderProxy {
    /** The newest frame ready, the older ones closed; null when none is ready. */
    ImageProxy acquireLatestImage();

    /** The oldest frame ready; null when none is ready. */
    ImageProxy acquireNextImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy reader);
    }
}
