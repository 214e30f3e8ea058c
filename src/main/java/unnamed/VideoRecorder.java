package unnamed;

import android.media.MediaMuxer;
import android.net.Uri;

/** The video recorder: where the recording being made is written to. */
public final class VideoRecorder {
    /** The recording's address, set once its muxer is created. */
    public Uri outputUri = Uri.EMPTY;

    /** A recording in progress. */
    public static final class RecordingSession {
        /** Creates the muxer of a recording in the given output format, telling the recorder where it writes. */
        public interface MuxerProvider {
            MediaMuxer createMuxer(int format, RecorderHolder recorderHolder);
        }
    }
}
