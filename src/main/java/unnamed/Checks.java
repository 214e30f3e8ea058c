package unnamed;

public final class Checks {

    private Checks() {
    }

    /** Always throws: a failed argument check. */
    public static void fail() {
        throw new IllegalArgumentException();
    }
}
