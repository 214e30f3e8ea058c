package unnamed;

/** Throws for the camera code's calls that a configuration does not support. */
public final class Errors {
    private Errors() {
    }

    public static void unsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
