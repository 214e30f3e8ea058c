/*
 * Holds per-recording timestamp state: the time source, the configured timebase and a quirk
 * object, plus a mutable current timebase and last timestamp.
 */
package unnamed;

import androidx.camera.core.impl.Timebase;
import androidx.camera.video.internal.compat.quirk.CameraUseInconsistentTimebaseQuirk;

public final class TimebaseState
{

    public TimebaseState(TimeSource timeSource, Timebase timebase, CameraUseInconsistentTimebaseQuirk cameraUseInconsistentTimebaseQuirk)
    {
        // Starts at -1 rather than 0, while currentTimebase stays null until something assigns it.
        lastTimestamp = -1L;
        source = timeSource;
        this.timebase = timebase;
        inconsistentTimebaseQuirk = cameraUseInconsistentTimebaseQuirk;
    }

    public final TimeSource source;
    public final Timebase timebase;
    public Timebase currentTimebase;
    public long lastTimestamp;
    public final CameraUseInconsistentTimebaseQuirk inconsistentTimebaseQuirk;
}
