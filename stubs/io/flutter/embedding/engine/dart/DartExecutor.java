// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (the engine is not served).
// The Dart side is whoever plays it (the start harness, tests): it registers its own handlers and sends from Dart.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** Routes encoded messages between platform handlers and the Dart side, on the main thread. */
public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Platform to Dart: a channel that Dart does not listen on answers null. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        register(platformHandlers, channel, handler);
    }

    /** The Dart side listens on {@code channel}; null stops it. */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        register(dartHandlers, channel, handler);
    }

    /** Dart to platform: a channel with no platform handler answers null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(platformHandlers, channel, message, callback);
    }

    /** Whether a platform handler listens on {@code channel}. */
    public boolean hasPlatformHandler(String channel) {
        synchronized (platformHandlers) {
            return platformHandlers.containsKey(channel);
        }
    }

    private static void register(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    private void deliver(Map<String, BinaryMessageHandler> handlers, String channel, ByteBuffer message, BinaryReply callback) {
        Runnable delivery = () -> {
            BinaryMessageHandler handler;
            synchronized (handlers) {
                handler = handlers.get(channel);
            }
            BinaryReply reply = callback != null ? callback : answer -> { };
            if (handler == null) {
                reply.reply(null);
            } else {
                handler.onMessage(message, reply);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            mainHandler.post(delivery);
        }
    }
}
