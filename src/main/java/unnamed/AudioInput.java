package unnamed;

import android.media.AudioRecord;

/** The audio source of a recording: its recorder is read while the source is started. */
public final class AudioInput {
    /** The order is relied on: run() of its stop task switches on the ordinal. */
    public enum State {
        CONFIGURED,
        STARTED,
        RELEASED
    }

    public final AudioRecord audioRecord;
    public State state = State.CONFIGURED;

    public AudioInput(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** Stops the recorder; it can be started again. */
    public void stopReading() {
        audioRecord.stop();
    }
}
