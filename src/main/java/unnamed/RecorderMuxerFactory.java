/*
 * Builds the MediaMuxer for a recording from the output options given at construction. For file
 * output it tries to make sure the parent folder exists, opens a muxer on the file's absolute path
 * with the requested format, and stores the file's Uri on the recorder. Any throwable, including
 * MediaMuxer's checked IOException, leaves unchecked through rethrowUnchecked.
 */
package unnamed;

import android.media.MediaMuxer;
import android.net.Uri;

import androidx.camera.core.Logger;

import java.io.File;

public final class RecorderMuxerFactory implements VideoRecorder.RecordingSession.MuxerProvider {
    public final RecordingOutput outputOptions;

    public RecorderMuxerFactory(RecordingOutput output) {
        this.outputOptions = output;
    }

    @Override
    public final MediaMuxer createMuxer(int i, RecorderHolder recorderHolder) {
        Uri uriFromFile;
        try {
            Uri uri = Uri.EMPTY;
            RecordingOutput output = this.outputOptions;
            if (output instanceof FileRecordingOutput) {
                File file = ((FileRecordingOutput) output).fileOptions.getFile();
                File parentFile = file.getParentFile();
                // False when there is no parent. An existing parent must be a directory; a missing
                // one is created with mkdirs, so /a/b/c.mp4 creates /a/b.
                if (parentFile == null ? false : parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs()) {
                    String absolutePath = file.getAbsolutePath();
                    MediaMuxer mediaMuxer = new MediaMuxer(absolutePath, i);
                    // The recorder's outputUri is set only after the muxer was created without
                    // throwing.
                    uriFromFile = Uri.fromFile(file);
                    ((VideoRecorder) recorderHolder.recorder).outputUri = uriFromFile;
                    return mediaMuxer;
                }
                // Even when the folder check fails, a muxer is still attempted; a resulting
                // exception reaches the catch below.
                Logger.w("Recorder", "Failed to create folder for " + file.getAbsolutePath());
                String absolutePath2 = file.getAbsolutePath();
                MediaMuxer mediaMuxer2 = new MediaMuxer(absolutePath2, i);
                uriFromFile = Uri.fromFile(file);
                ((VideoRecorder) recorderHolder.recorder).outputUri = uriFromFile;
                return mediaMuxer2;
            }
            if (output instanceof DescriptorRecordingOutput) {
                throw null;
            }
            if (output instanceof MediaStoreRecordingOutput) {
                throw null;
            }
            // Output types other than the three checked here are reported as an AssertionError.
            throw new AssertionError("Invalid output options type: " + output.getClass().getSimpleName());
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from MediaMuxer without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
