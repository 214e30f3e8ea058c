package unnamed;

/** A view's over-scroll modes as Dart names them, in View's order; UNKNOWN has no native value. */
public enum OverScrollMode {
    ALWAYS,
    IF_CONTENT_SCROLLS,
    NEVER,
    UNKNOWN
}
