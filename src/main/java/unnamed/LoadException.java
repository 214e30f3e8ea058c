package unnamed;

/** A failure to load a value; checked, though loaders may throw it undeclared. */
public class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }
}
