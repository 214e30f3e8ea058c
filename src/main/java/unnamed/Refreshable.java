package unnamed;

/** Something that refreshes itself when told to. */
public interface Refreshable {
    void refresh(Refreshable self);
}
