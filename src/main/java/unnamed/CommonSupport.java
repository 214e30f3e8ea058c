package unnamed;

public final class CommonSupport {

    private CommonSupport() {
    }

    /** Always throws: an IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
