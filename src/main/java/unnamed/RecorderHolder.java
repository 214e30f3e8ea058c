package unnamed;

/** Hands a recorder to the muxer provider of its recording. */
public final class RecorderHolder {
    public final Object recorder;

    public RecorderHolder(Object recorder) {
        this.recorder = recorder;
    }
}
