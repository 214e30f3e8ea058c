// Stand-in for CameraX's FileOutputOptions (the camera library is not served here): a recording saved to a file.
package androidx.camera.video;

import java.io.File;

public final class FileOutputOptions {
    private final File file;

    public FileOutputOptions(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
