// Stand-in for CameraX's SafeCloseImageReaderProxy (the camera library is not served here): an image reader that,
// once closed, hands out no more frames.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public final class SafeCloseImageReaderProxy implements ImageReaderProxy {
    private final ImageReaderProxy reader;
    private volatile boolean closed;

    public SafeCloseImageReaderProxy(ImageReaderProxy reader) {
        this.reader = reader;
    }

    public void safeClose() {
        closed = true;
    }

    @Override
    public ImageProxy acquireLatestImage() {
        return closed ? null : reader.acquireLatestImage();
    }

    @Override
    public ImageProxy acquireNextImage() {
        return closed ? null : reader.acquireNextImage();
    }
}
