package unnamed;

import java.lang.reflect.Field;

/**
 * Reads a field that a bundled library keeps private, for the library's own callbacks that the
 * build holds outside it (for example a profiler's closed flag).
 */
public final class LibraryFields {
    private LibraryFields() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException ignored) {
                // Declared higher up.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(owner.getClass().getName() + " has no field " + name);
    }
}
