package unnamed;

public final class IndexChecks {
    private IndexChecks() {
    }

    /** Throws IllegalArgumentException when the value is negative. */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
