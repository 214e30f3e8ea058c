package unnamed;

import android.media.AudioManager;
import android.media.AudioRecord;

/** Platform calls that exist from API 29 on. */
public final class Api29Compat {
    private Api29Compat() {
    }

    public static void unregisterCallback(AudioRecord recorder, AudioManager.AudioRecordingCallback callback) {
        recorder.unregisterAudioRecordingCallback(callback);
    }
}
