package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view plugin's objects that Dart knows, by identifier: those Dart created under its own identifiers, and
 * those announced to Dart, numbered from 65536 up so the two never meet. An announced object is held weakly, as its
 * native owner holds it; once it is collected, its identifier is among the dropped ones.
 */
public final class PigeonInstanceManager {
    private final Map<Long, Object> instances = new HashMap<>();
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private final Map<Long, HostReference> hostInstances = new HashMap<>();
    private final ReferenceQueue<Object> collected = new ReferenceQueue<>();
    private long nextIdentifier = 65536;

    /** Keeps an object that Dart created under Dart's identifier. */
    public void addDartCreatedInstance(long identifier, Object instance) {
        if (instances.containsKey(identifier) || hostInstances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
    }

    /** Keeps a native object, weakly, under a new identifier and returns it. */
    public long addHostCreatedInstance(Object instance) {
        long identifier = nextIdentifier++;
        hostInstances.put(identifier, new HostReference(instance, identifier, collected));
        return identifier;
    }

    /** The identifiers of the announced objects collected since the last call, which are forgotten. */
    public List<Long> takeDropped() {
        List<Long> dropped = new ArrayList<>();
        for (HostReference reference; (reference = (HostReference) collected.poll()) != null; ) {
            hostInstances.remove(reference.identifier);
            dropped.add(reference.identifier);
        }
        return dropped;
    }

    public boolean containsInstance(Object instance) {
        return getIdentifier(instance) != null;
    }

    public Long getIdentifier(Object instance) {
        Long identifier = identifiers.get(instance);
        if (identifier != null) {
            return identifier;
        }
        for (HostReference reference : hostInstances.values()) {
            if (reference.get() == instance) {
                return reference.identifier;
            }
        }
        return null;
    }

    public Object getInstance(long identifier) {
        HostReference reference = hostInstances.get(identifier);
        return reference != null ? reference.get() : instances.get(identifier);
    }

    private static final class HostReference extends WeakReference<Object> {
        final long identifier;

        HostReference(Object instance, long identifier, ReferenceQueue<Object> queue) {
            super(instance, queue);
            this.identifier = identifier;
        }
    }
}
