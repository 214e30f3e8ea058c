package unnamed;

import androidx.camera.core.impl.Timebase;

/**
 * Converts a camera frame's timestamp to the uptime clock that the encoders and the muxer count on.
 * The frames' clock is the camera's stated timebase, or, on cameras with the inconsistent-timebase
 * quirk, the clock the first timestamp lies closest to; it is chosen once.
 */
public final class TimebaseConverter {
    public final TimebaseState state;

    public TimebaseConverter(TimebaseState state) {
        this.state = state;
    }

    public long convertToUptimeUs(long timestampUs) {
        TimeSource source = state.source;
        if (state.currentTimebase == null) {
            if (state.inconsistentTimebaseQuirk == null) {
                state.currentTimebase = state.timebase;
            } else {
                long toUptime = Math.abs(timestampUs - source.uptimeUs());
                long toRealtime = Math.abs(timestampUs - source.realtimeUs());
                state.currentTimebase = toRealtime < toUptime ? Timebase.REALTIME : Timebase.UPTIME;
            }
        }
        if (state.currentTimebase == Timebase.REALTIME) {
            return timestampUs - (source.realtimeUs() - source.uptimeUs());
        }
        return timestampUs;
    }
}
