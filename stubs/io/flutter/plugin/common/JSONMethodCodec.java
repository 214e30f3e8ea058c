// Stand-in for the Flutter embedding's io.flutter.plugin.common.JSONMethodCodec (the engine is not served).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Method calls as the UTF-8 JSON object {"method": name, "args": arguments} (arguments stay org.json values);
 * envelopes as [result] for success and [code, message, details] for errors.
 */
public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            return encode(new JSONObject().put("method", call.method).put("args", JSONObject.wrap(call.arguments)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer call) {
        Object json = decode(call);
        if (json instanceof JSONObject && ((JSONObject) json).opt("method") instanceof String) {
            Object arguments = ((JSONObject) json).opt("args");
            // The stub MethodCall.argument reads only Maps, so argument(key) gives null on these
            // JSONObject arguments, where Flutter's MethodCall also reads JSONObject keys.
            return new MethodCall(((JSONObject) json).optString("method"), arguments == JSONObject.NULL ? null : arguments);
        }
        throw new IllegalArgumentException("Invalid method call: " + json);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object json = decode(envelope);
        if (json instanceof JSONArray && ((JSONArray) json).length() == 1) {
            Object result = ((JSONArray) json).opt(0);
            return result == JSONObject.NULL ? null : result;
        }
        if (json instanceof JSONArray && ((JSONArray) json).length() == 3 && ((JSONArray) json).opt(0) instanceof String) {
            JSONArray error = (JSONArray) json;
            // Details stay JSONObject.NULL for a JSON null here, where Flutter unwraps them to
            // null.
            throw new FlutterException(error.optString(0), error.isNull(1) ? null : error.optString(1), error.opt(2));
        }
        throw new IllegalArgumentException("Invalid envelope: " + json);
    }

    private static ByteBuffer encode(Object json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    private static Object decode(ByteBuffer message) {
        message.rewind();
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
