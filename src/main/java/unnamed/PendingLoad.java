package unnamed;

/** A load still to run: the key and the source that loads it. */
public final class PendingLoad {
    public final Source source;
    public final Object key;

    public PendingLoad(Source source, Object key) {
        this.source = source;
        this.key = key;
    }

    /** Loads the value of a key. */
    public interface Source {
        Object load(Object key);
    }
}
