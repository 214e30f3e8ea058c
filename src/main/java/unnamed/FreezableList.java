package unnamed;

import java.util.AbstractList;

/**
 * List whose mutators call ensureIsMutable first; a list made immutable rejects every change.
 */
public abstract class FreezableList<E> extends AbstractList<E> implements ListFeatures.Copyable {

    private final boolean isMutable;

    protected FreezableList(boolean mutable) {
        this.isMutable = mutable;
    }

    public void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
