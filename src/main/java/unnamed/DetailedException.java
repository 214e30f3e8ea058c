package unnamed;

/**
 * The web view plugin's error: a code, a message and details, sent to Dart as [code, message, details] and made
 * from such a list when Dart answers with one.
 */
public final class DetailedException extends RuntimeException {
    public final String code;
    public final String message;
    public final String details;

    public DetailedException(String code, String message, String details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
