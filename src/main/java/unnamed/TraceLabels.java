package unnamed;

/** Trace section names as the platform accepts them. */
public final class TraceLabels {
    private TraceLabels() {
    }

    /** A name longer than the platform's 127 characters keeps its first 127. */
    public static String sanitize(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
