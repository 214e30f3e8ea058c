package unnamed;

public final class ExceptionSupport {

    private ExceptionSupport() {
    }

    /** Always throws: a RuntimeException with the message and the cause. */
    public static void fail(String message, Exception cause) {
        throw new RuntimeException(message, cause);
    }
}
