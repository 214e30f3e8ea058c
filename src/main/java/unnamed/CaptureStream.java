package unnamed;

import android.media.AudioManager;
import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/** An audio stream read from the platform's recorder; released once, with its recording callback. */
public final class CaptureStream {
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final AudioRecord recorder;
    /** Registered on the recorder from API 29 on; null when none is. */
    public Callback callback;

    public CaptureStream(AudioRecord recorder) {
        this.recorder = recorder;
    }

    /** Told when the platform changes the recording configuration of the stream. */
    public static class Callback extends AudioManager.AudioRecordingCallback {
    }
}
