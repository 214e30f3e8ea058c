/*
 * A LongValue whose get returns the value fixed at construction on every call.
 */
package unnamed;

public final class FixedLongValue extends LongValue {

    public final long value;

    public FixedLongValue(final long value) {
        this.value = value;
    }

    @Override
    public final long get() {
        return value;
    }
}
