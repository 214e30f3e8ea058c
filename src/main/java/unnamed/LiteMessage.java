package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of lite messages. Each message class registers its default instance when the class is
 * initialised; that instance answers the operations asked of the class, such as building its
 * message info.
 */
public abstract class LiteMessage {

    public enum Operation {
        BUILD_MESSAGE_INFO
    }

    private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    protected static <T extends LiteMessage> void registerDefaultInstance(Class<T> cls, T instance) {
        defaultInstances.put(cls, instance);
    }

    /**
     * Initialises the class first if it has not registered yet; a class that registers nothing
     * throws IllegalStateException.
     */
    public static <T extends LiteMessage> T defaultInstance(Class<T> cls) {
        LiteMessage instance = defaultInstances.get(cls);
        if (instance == null) {
            try {
                Class.forName(cls.getName(), true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(cls);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance for " + cls.getName());
        }
        return cls.cast(instance);
    }

    public abstract Object perform(Operation operation);
}
