package unnamed;

/** Something whose state others follow. */
public interface StateSource {
    /** Whether a buffer provider hands out buffers. */
    enum State {
        ACTIVE,
        INACTIVE
    }
}
