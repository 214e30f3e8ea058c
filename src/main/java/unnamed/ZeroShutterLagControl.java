package unnamed;

import androidx.camera.core.ImageProxy;

import java.util.ArrayDeque;

/** Zero-shutter-lag capture: the camera's newest frames are kept, so that a picture can be one taken before the tap. */
public final class ZeroShutterLagControl {
    public final ImageRingBuffer imageRingBuffer;

    public ZeroShutterLagControl(int capacity) {
        this.imageRingBuffer = new ImageRingBuffer(capacity);
    }

    /** Keeps the newest frames, up to its capacity; the oldest is closed when a new one comes to a full buffer. */
    public static final class ImageRingBuffer {
        private final int capacity;
        private final ArrayDeque<ImageProxy> images = new ArrayDeque<>();

        public ImageRingBuffer(int capacity) {
            this.capacity = capacity;
        }

        public synchronized void enqueue(ImageProxy image) {
            images.addLast(image);
            while (images.size() > capacity) {
                images.removeFirst().close();
            }
        }
    }
}
