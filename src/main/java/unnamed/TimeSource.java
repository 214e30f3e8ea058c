package unnamed;

/** The device's two clocks, in microseconds: uptime (stops in deep sleep) and realtime (does not). */
public interface TimeSource {
    long uptimeUs();

    long realtimeUs();
}
