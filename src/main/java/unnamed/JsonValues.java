package unnamed;

import java.io.IOException;

/**
 * The crash reporter's JSON reading step (the library keeps its own private): one source of the
 * next value.
 */
public final class JsonValues {
    public interface ValueSource {
        Object readValue() throws IOException;
    }
}
