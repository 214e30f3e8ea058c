package unnamed;

/** A long value read on demand. */
public abstract class LongValue {
    public abstract long get();
}
