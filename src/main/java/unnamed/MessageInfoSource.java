package unnamed;

/**
 * Finds the schema (message info) of a lite message class.
 */
public interface MessageInfoSource {

    boolean isSupported(Class<?> cls);

    MessageInfo messageInfoFor(Class<?> cls);
}
