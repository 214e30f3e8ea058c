package unnamed;

/** Events of a library and their implementation. */
public final class Events {
    private Events() {
    }

    /** An event. */
    public interface Event {
    }
}
