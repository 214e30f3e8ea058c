package unnamed;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The web view plugin's message codec: the standard values; the plugin's enums as a type byte from 129 with the
 * ordinal; native objects as byte 128 with their identifier in the registrar's instance manager (one that Dart does
 * not know yet is announced first).
 */
public final class ChannelCodec extends StandardMessageCodec {
    private static final int INSTANCE = 128;
    private static final List<Class<?>> ENUMS = Arrays.asList(SslErrorType.class, OverScrollMode.class, MixedContentMode.class);

    private final WebViewRegistrar registrar;

    public ChannelCodec(WebViewRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        int enumType = value instanceof Enum ? ENUMS.indexOf(((Enum<?>) value).getDeclaringClass()) : -1;
        if (enumType >= 0) {
            stream.write(INSTANCE + 1 + enumType);
            super.writeValue(stream, ((Enum<?>) value).ordinal());
        } else if (value == null || value instanceof Boolean || value instanceof Number || value instanceof CharSequence
                || value instanceof byte[] || value instanceof List || value instanceof Map) {
            super.writeValue(stream, value);
        } else {
            registrar.announce(value);
            stream.write(INSTANCE);
            super.writeValue(stream, registrar.instanceManager.getIdentifier(value));
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        int enumType = (type & 0xff) - INSTANCE - 1;
        if (type == (byte) INSTANCE) {
            return registrar.instanceManager.getInstance(((Number) readValue(buffer)).longValue());
        } else if (enumType >= 0 && enumType < ENUMS.size()) {
            return ENUMS.get(enumType).getEnumConstants()[((Number) readValue(buffer)).intValue()];
        }
        return super.readValueOfType(type, buffer);
    }
}
