/*
 * Converts method calls, success results and errors to and from ByteBuffer form. decodeMethodCall
 * reverses encodeMethodCall, and decodeEnvelope reads a reply buffer.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;

import java.nio.ByteBuffer;

/** A method call encoding/decoding mechanism. */
public interface MethodCallCodec {
  MethodCall decodeMethodCall(ByteBuffer methodCall);

  ByteBuffer encodeMethodCall(MethodCall methodCall);

  ByteBuffer encodeSuccessEnvelope(Object result);

  ByteBuffer encodeErrorMessage(String errorCode, String errorMessage);

  ByteBuffer encodeErrorEnvelope(
      String errorCode, String errorMessage, Object errorDetails);

  Object decodeEnvelope(ByteBuffer envelope);
}
