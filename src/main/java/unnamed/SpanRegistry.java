package unnamed;

/**
 * The span trees of the markdown renderer (see TraceSpan).
 */
public final class SpanRegistry {

    private SpanRegistry() {
    }

    /** What a tree of spans belongs to. */
    public interface Owner {
    }
}
