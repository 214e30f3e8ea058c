package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import androidx.camera.core.impl.Timebase;

/** What a video encoder is made from: the codec type, the frames' clock, the size, bitrate and frame rate. */
public final class VideoEncoderConfig implements MediaEncoderConfig {
    public final String mimeType;
    public final Timebase timebase;
    public final int width;
    public final int height;
    public final int bitrate;
    public final int frameRate;

    public VideoEncoderConfig(String mimeType, Timebase timebase, int width, int height, int bitrate, int frameRate) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }

    /** Frames come from a surface, with a key frame each second. */
    @Override
    public MediaFormat getMediaFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        return format;
    }

    @Override
    public Timebase getTimebase() {
        return timebase;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }
}
