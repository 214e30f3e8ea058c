/*
 * Describes an encoder setup: its media format, timebase and MIME type.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.camera.core.impl.Timebase;

public interface MediaEncoderConfig {

    MediaFormat getMediaFormat();

    Timebase getTimebase();

    String getMimeType();
}
