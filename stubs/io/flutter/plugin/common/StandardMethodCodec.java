// Stand-in for the Flutter embedding's io.flutter.plugin.common.StandardMethodCodec (the engine is not served).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/** Method calls as [method, arguments]; envelopes as [result] for success and [code, message, details] for errors. */
public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        // Flutter's codec writes the method name and arguments as two bare values and starts
        // envelopes with a 0 or 1 byte; this stub wraps each in a list instead.
        return messageCodec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer call) {
        Object decoded = messageCodec.decodeMessage(call);
        if (decoded instanceof List && ((List<?>) decoded).size() == 2 && ((List<?>) decoded).get(0) instanceof String) {
            return new MethodCall((String) ((List<?>) decoded).get(0), ((List<?>) decoded).get(1));
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return messageCodec.encodeMessage(Arrays.asList(result));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return messageCodec.encodeMessage(Arrays.asList(code, message, details));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object decoded = messageCodec.decodeMessage(envelope);
        if (decoded instanceof List) {
            List<?> list = (List<?>) decoded;
            if (list.size() == 1) {
                return list.get(0);
            }
            if (list.size() == 3 && list.get(0) instanceof String) {
                throw new FlutterException((String) list.get(0), (String) list.get(1), list.get(2));
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
