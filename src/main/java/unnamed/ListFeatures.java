package unnamed;

public final class ListFeatures {

    private ListFeatures() {
    }

    /** A list that can copy itself into a new mutable list of a given capacity. */
    public interface Copyable {
        Copyable copyWithCapacity(int capacity);
    }
}
