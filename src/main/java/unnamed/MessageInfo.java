package unnamed;

/**
 * Schema of a lite message class, as its default instance builds it.
 */
public interface MessageInfo {
}
