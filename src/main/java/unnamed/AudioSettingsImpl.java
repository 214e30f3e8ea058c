/*
 * Immutable holder of five audio parameters (source, capture and encode sample rates, channel
 * count, format) that are set once in the constructor and read through the AudioSettingsBase
 * getters. equals, hashCode and toString all use the same five fields, so two instances with equal
 * values compare equal and hash alike. The nested Builder declares only nullable boxed fields and
 * no methods.
 */
package unnamed;

public final class AudioSettingsImpl extends AudioSettingsBase {

  public final int mAudioSource;
  public final int mCaptureSampleRate;
  public final int mEncodeSampleRate;
  public final int mChannelCount;
  public final int mAudioFormat;

  public AudioSettingsImpl(int audioSource, int captureSampleRate, int encodeSampleRate,
      int channelCount, int audioFormat) {
    mAudioSource = audioSource;
    mCaptureSampleRate = captureSampleRate;
    mEncodeSampleRate = encodeSampleRate;
    mChannelCount = channelCount;
    mAudioFormat = audioFormat;
  }

  @Override
  public final int getAudioSource() {
    return mAudioSource;
  }

  @Override
  public final int getCaptureSampleRate() {
    return mCaptureSampleRate;
  }

  @Override
  public final int getEncodeSampleRate() {
    return mEncodeSampleRate;
  }

  @Override
  public final int getChannelCount() {
    return mChannelCount;
  }

  @Override
  public final int getAudioFormat() {
    return mAudioFormat;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any AudioSettingsBase through its getters, not only AudioSettingsImpl, so a
    // different subclass holding the same five values counts as equal.
    if (o instanceof AudioSettingsBase) {
      AudioSettingsBase that = (AudioSettingsBase) o;
      return this.mAudioSource == that.getAudioSource()
          && this.mCaptureSampleRate == that.getCaptureSampleRate()
          && this.mEncodeSampleRate == that.getEncodeSampleRate()
          && this.mChannelCount == that.getChannelCount()
          && this.mAudioFormat == that.getAudioFormat();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field, with int overflow wrapping.
    // Field order matters, so swapping the two sample rates changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= mAudioSource;
    h *= 1000003;
    h ^= mCaptureSampleRate;
    h *= 1000003;
    h ^= mEncodeSampleRate;
    h *= 1000003;
    h ^= mChannelCount;
    h *= 1000003;
    h ^= mAudioFormat;
    return h;
  }

  @Override
  public final String toString() {
    return "AudioSettings{"
        + "audioSource=" + mAudioSource + ", "
        + "captureSampleRate=" + mCaptureSampleRate + ", "
        + "encodeSampleRate=" + mEncodeSampleRate + ", "
        + "channelCount=" + mChannelCount + ", "
        + "audioFormat=" + mAudioFormat
        + "}";
  }

  public static final class Builder extends AudioSettingsBase.Builder {
    /**
     * Boxed, so each field starts as null rather than 0.
     */
    public java.lang.Integer mAudioSource;
    public java.lang.Integer mCaptureSampleRate;
    public java.lang.Integer mEncodeSampleRate;
    public java.lang.Integer mChannelCount;
    public java.lang.Integer mAudioFormat;
  }
}
