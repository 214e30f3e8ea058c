package unnamed;

/** The web view plugin's kinds of SSL error, as Dart names them; UNKNOWN has no native value. */
public enum SslErrorType {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}
