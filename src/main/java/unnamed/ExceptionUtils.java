package unnamed;

/** Exception helpers. */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** The checked exception wrapped so that it can be thrown unchecked. */
    public static RuntimeException toUnchecked(Exception exception) {
        return new RuntimeException(exception);
    }
}
