package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Finds the device's video encoder for a MIME type and answers with its capabilities. */
public final class VideoCapabilitiesProvider {

    /** The first encoder in the platform's codec list that takes the type; IllegalArgumentException if none does. */
    public AndroidVideoCapabilities find(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return new AndroidVideoCapabilities(info, mime);
                }
            }
        }
        throw new IllegalArgumentException("No video encoder for " + mime);
    }
}
