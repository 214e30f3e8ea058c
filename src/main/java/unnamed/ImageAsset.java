package unnamed;

import android.graphics.Bitmap;

/**
 * An image of a composition: its id, size in pixels, file and folder, and the bitmap once loaded.
 */
public final class ImageAsset {

    public final String id;
    public final int width;
    public final String fileName;
    public final int height;
    public final String dirName;
    public Bitmap bitmap;

    public ImageAsset(String id, int width, String fileName, int height, String dirName) {
        this.id = id;
        this.width = width;
        this.fileName = fileName;
        this.height = height;
        this.dirName = dirName;
    }
}
