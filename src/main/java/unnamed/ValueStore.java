/*
 * Holds one value per Entry; the outer class only groups it and cannot be instantiated.
 */
package unnamed;

/** Stored values. */
public final class ValueStore {
    private ValueStore() {
    }

    /** One stored value. */
    public static final class Entry {
        public final Object value;

        public Entry(Object value) {
            this.value = value;
        }
    }
}
