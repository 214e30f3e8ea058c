package unnamed;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The web view plugin's objects that Dart knows, by identifier: those Dart created under its own identifiers, and
 * those announced to Dart, numbered from 65536 up so the two never meet.
 */
public final class PigeonInstanceManager {
    private final Map<Long, Object> instances = new HashMap<>();
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier = 65536;

    /** Keeps an object that Dart created under Dart's identifier. */
    public void addDartCreatedInstance(long identifier, Object instance) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
    }

    /** Keeps a native object under a new identifier and returns it. */
    public long addHostCreatedInstance(Object instance) {
        long identifier = nextIdentifier++;
        addDartCreatedInstance(identifier, instance);
        return identifier;
    }

    public boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }

    public Object getInstance(long identifier) {
        return instances.get(identifier);
    }
}
