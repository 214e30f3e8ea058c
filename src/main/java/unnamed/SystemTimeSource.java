/*
 * Supplies TimeSource's two clocks from SystemClock, both scaled to microseconds.
 */
package unnamed;

import android.os.SystemClock;

/** The platform's uptime and realtime clocks. */
public final class SystemTimeSource implements TimeSource {
    @Override
    public long uptimeUs() {
        return SystemClock.uptimeMillis() * 1000L;
    }

    @Override
    public long realtimeUs() {
        // Integer division truncates, so 1999 ns gives 1 µs.
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }
}
