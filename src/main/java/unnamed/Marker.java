package unnamed;

/**
 * A named point of a composition's timeline.
 */
public final class Marker {

    public final String name;

    public Marker(String name) {
        this.name = name;
    }
}
