/*
 * Describes a video encoder's size and bitrate limits, so callers can check a width and height
 * before configuring it.
 */
package unnamed;

import android.util.Range;

/** The sizes and bitrates a video encoder accepts. */
public interface VideoSizeCapabilities {
    boolean supportsVideo();

    int getWidthAlignment();

    int getHeightAlignment();

    Range<Integer> getBitrateRange();

    Range<Integer> getSupportedWidths();

    Range<Integer> getSupportedHeights();

    /**
     * Pairs with getSupportedHeightsFor: each limits one dimension given the other.
     */
    Range<Integer> getSupportedWidthsFor(int heightPx);

    Range<Integer> getSupportedHeightsFor(int widthPx);

    boolean isSizeSupported(int widthPx, int heightPx);
}
