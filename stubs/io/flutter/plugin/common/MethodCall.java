// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall (the engine is not served).
package io.flutter.plugin.common;

import java.util.Map;

/** A method name with its arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
