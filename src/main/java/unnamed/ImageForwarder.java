package unnamed;

import android.media.ImageWriter;

/**
 * Forwards each image of a reader to an image writer, with the timestamp set when one is given;
 * once closed, it forwards no more.
 */
public final class ImageForwarder {
    public final Object lock = new Object();
    public final ImageWriter imageWriter;
    public boolean closed;
    public boolean overrideTimestamp;
    public long timestamp = -1;

    public ImageForwarder(ImageWriter imageWriter) {
        this.imageWriter = imageWriter;
    }
}
