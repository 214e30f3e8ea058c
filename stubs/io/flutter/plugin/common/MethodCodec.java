// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCodec (the engine is not served).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** Returns the result of a success envelope, or throws {@link FlutterException} for an error one. */
    Object decodeEnvelope(ByteBuffer envelope);
}
