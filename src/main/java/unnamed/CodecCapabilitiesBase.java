package unnamed;

import android.media.MediaCodecInfo;

/** What one codec can do for one MIME type; the platform's answer is taken at construction. */
public abstract class CodecCapabilitiesBase {
    public final MediaCodecInfo codecInfo;
    public final MediaCodecInfo.CodecCapabilities codecCapabilities;

    protected CodecCapabilitiesBase(MediaCodecInfo codecInfo, String mime) {
        this.codecInfo = codecInfo;
        // Throws IllegalArgumentException when the codec does not handle the type.
        this.codecCapabilities = codecInfo.getCapabilitiesForType(mime);
    }
}
