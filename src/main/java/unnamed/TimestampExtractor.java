package unnamed;

/**
 * The crash reporter's envelope-cache step (the library keeps its own private): the time a hint of
 * an abnormal exit carries, for the marker of the last one reported.
 */
public interface TimestampExtractor {
    Long timestamp(Object hint);
}
