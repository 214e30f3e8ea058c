/*
 * Answers video size, alignment and bitrate queries for one platform codec and MIME type through
 * VideoSizeCapabilities. Each query goes to the MediaCodecInfo.VideoCapabilities fetched once in
 * the constructor from the superclass's codecCapabilities. The two lookups that take one dimension
 * turn any failure into IllegalArgumentException, so callers handle one exception type.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.util.Range;

import java.util.Objects;

/**
 * Android implementation of {@link VideoSizeCapabilities} for <code>MediaCodec</code> video
 * capabilities.
 */
public final class AndroidVideoCapabilities extends CodecCapabilitiesBase implements
        VideoSizeCapabilities {

    public static final VideoCapabilitiesProvider FACTORY = new VideoCapabilitiesProvider();

    public final MediaCodecInfo.VideoCapabilities mCapabilities;

    public AndroidVideoCapabilities(MediaCodecInfo codecInfo,
                                    String mime) {
        super(codecInfo, mime);
        MediaCodecInfo.VideoCapabilities capabilities = codecCapabilities.getVideoCapabilities();
        // Throws NullPointerException when the codec reports no video capabilities, such as for an
        // audio MIME type. Every getter below can therefore use the field without a null check.
        Objects.requireNonNull(capabilities);
        mCapabilities = capabilities;
    }

    /** {@inheritDoc} */
    @Override
    public boolean supportsVideo() {
        // Always true, because construction cannot finish without video capabilities.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public int getWidthAlignment() {
        return mCapabilities.getWidthAlignment();
    }

    /** {@inheritDoc} */
    @Override
    public Range<Integer> getBitrateRange() {
        return mCapabilities.getBitrateRange();
    }

    /** {@inheritDoc} */
    @Override
    public Range<Integer> getSupportedWidthsFor(int heightPx) {
        try {
            return mCapabilities.getSupportedWidthsFor(heightPx);
        } catch (Throwable e) {
            // An IllegalArgumentException, which the platform throws for an unsupported height, is
            // rethrown unchanged. Any other Throwable is wrapped in one, so callers catch a single
            // type.
            throw e instanceof IllegalArgumentException ? (IllegalArgumentException) e : new IllegalArgumentException(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Range<Integer> getSupportedHeightsFor(int widthPx) {
        try {
            return mCapabilities.getSupportedHeightsFor(widthPx);
        } catch (Throwable e) {
            // Same normalization as the width lookup, keyed on the given width.
            throw e instanceof IllegalArgumentException ? (IllegalArgumentException) e : new IllegalArgumentException(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getHeightAlignment() {
        return mCapabilities.getHeightAlignment();
    }

    /** {@inheritDoc} */
    @Override
    public Range<Integer> getSupportedWidths() {
        return mCapabilities.getSupportedWidths();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSizeSupported(int widthPx,
                     int heightPx) {
        return mCapabilities.isSizeSupported(widthPx, heightPx);
    }

    /** {@inheritDoc} */
    @Override
    public Range<Integer> getSupportedHeights() {
        return mCapabilities.getSupportedHeights();
    }
}
