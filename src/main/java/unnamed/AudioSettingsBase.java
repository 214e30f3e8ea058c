package unnamed;

/** The settings audio is captured and encoded with. */
public abstract class AudioSettingsBase {
    public abstract int getAudioSource();

    public abstract int getCaptureSampleRate();

    public abstract int getEncodeSampleRate();

    public abstract int getChannelCount();

    public abstract int getAudioFormat();

    public static class Builder {
    }
}
