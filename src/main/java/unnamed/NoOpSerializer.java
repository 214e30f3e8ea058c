package unnamed;

import io.sentry.ISerializer;
import io.sentry.SentryEnvelope;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

/**
 * Serializer that does nothing. Both reads return null, both writes drop their input, and map
 * serialization returns an empty string, so callers must accept null results.
 */
public final class NoOpSerializer implements ISerializer {
    public static final NoOpSerializer INSTANCE = new NoOpSerializer();

    @Override // io.sentry.ISerializer

    public final <T> T c(Reader reader, Class<T> cls) {
        return null;
    }

    @Override // io.sentry.ISerializer

    public final SentryEnvelope d(BufferedInputStream bufferedInputStream) {
        return null;
    }

    @Override // io.sentry.ISerializer

    public final <T> void a(T t, Writer writer) {
    }

    @Override // io.sentry.ISerializer

    public final void b(SentryEnvelope sentryEnvelope, OutputStream outputStream) {
    }

    @Override // io.sentry.ISerializer

    public final String e(Map<String, Object> map) {
        return "";
    }
}
