/*
 * Implements Sentry's ISerializer so that nothing is actually serialized. Each deserialize method
 * returns null, both stream and writer serialize methods write nothing, and map serialization
 * returns an empty string. Because the class holds no state, the single shared INSTANCE is enough.
 */
package unnamed;

import io.sentry.ISerializer;
import io.sentry.SentryEnvelope;

import io.sentry.JsonDeserializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

public final class NoOpSerializer implements ISerializer {
    public static final NoOpSerializer INSTANCE = new NoOpSerializer();

    /**
     * Callers get null here, not an empty collection.
     */
    @Override // io.sentry.ISerializer

    public final <T, R> T deserializeCollection(Reader reader, Class<T> cls, JsonDeserializer<R> elementDeserializer) {
        return null;
    }

    @Override // io.sentry.ISerializer

    public final <T> T deserialize(Reader reader, Class<T> cls) {
        return null;
    }

    @Override // io.sentry.ISerializer

    public final SentryEnvelope deserializeEnvelope(InputStream inputStream) {
        return null;
    }

    @Override // io.sentry.ISerializer

    public final <T> void serialize(T t, Writer writer) {
    }

    @Override // io.sentry.ISerializer

    public final void serialize(SentryEnvelope sentryEnvelope, OutputStream outputStream) {
    }

    @Override // io.sentry.ISerializer

    public final String serialize(Map<String, Object> map) {
        return "";
    }
}
