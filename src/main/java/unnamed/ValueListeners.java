package unnamed;

/** Listeners of stored values. */
public final class ValueListeners {
    private ValueListeners() {
    }

    /** Hears a value that changed. */
    public interface Listener {
        void onChanged(Object value);
    }
}
