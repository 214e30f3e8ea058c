package unnamed;

import androidx.camera.video.FileOutputOptions;

/** A recording saved to a file. */
public final class FileRecordingOutput extends RecordingOutput {
    public final FileOutputOptions fileOptions;

    public FileRecordingOutput(FileOutputOptions fileOptions) {
        this.fileOptions = fileOptions;
    }
}
