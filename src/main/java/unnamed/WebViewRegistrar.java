package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.webkit.GeolocationPermissions;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The web view plugin on one messenger: the objects Dart knows (its instance manager), the codec that refers to
 * them, the announcement of native objects to Dart, and the set-up of the APIs' channels.
 */
public final class WebViewRegistrar {
    static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";

    public final BinaryMessenger messenger;
    public final PigeonInstanceManager instanceManager = new PigeonInstanceManager();

    public WebViewRegistrar(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public ChannelCodec createCodec() {
        return new ChannelCodec(this);
    }

    /** Logs a failed answer from Dart. */
    public static void handleError(Throwable error) {
        Log.e("WebViewRegistrar", "Dart answered with an error", error);
    }

    /** Registers the handlers of Dart's calls on their channels; activity starts the apps url_launcher opens. */
    public void setUp(Activity activity) {
        Object[] handlers = {
                "SslError.hasError", new PigeonChannelHandler(new WebViewHostApiImpl(instanceManager), (byte) 0),
                "WebView.goBack", new WebViewChannelHandler((byte) 0),
                "WebView.goForward", new WebViewHandler((byte) 0),
                "WebView.setDownloadListener", new WebViewMessageHandler(),
                "WebSettings.setMixedContentMode", new WebViewChannelHandler((byte) 2),
                "WebSettings.setGeolocationEnabled", new WebViewHandler((byte) 6),
                "WebSettings.setJavaScriptEnabled", new WebViewMessageHandler(null, (byte) 3),
                "FlutterAssetManager.list", new WebViewChannelHandler((byte) 1),
                "SslCertificateDName.getName", new WebViewHandler((byte) 4),
                "PermissionRequest.deny", new WebViewMessageHandler(null, (byte) 2),
        };
        for (int i = 0; i < handlers.length; i += 2) {
            new BasicMessageChannel<>(messenger, PREFIX + handlers[i], createCodec())
                    .setMessageHandler((BasicMessageChannel.MessageHandler<Object>) handlers[i + 1]);
        }
        ScrollViewPigeon.Companion.setUp(messenger, new ScrollViewPigeon(this) { });
        PluginChannels.setUp(this, activity);
    }

    /**
     * Gives a native object that Dart does not know an identifier and sends it to Dart's pigeon_newInstance; first
     * tells Dart of the announced objects that were collected, whose answers are dropped.
     */
    void announce(Object value) {
        for (Long dropped : instanceManager.takeDropped()) {
            send("PigeonInternalInstanceManager.removeStrongReference", Arrays.asList(dropped),
                    new PigeonChannelHandler2(new SwitchFunction((byte) 1), (byte) 0));
        }
        if (instanceManager.containsInstance(value)) {
            return;
        }
        Object[] announced = PluginChannels.announcement(value);
        if (value instanceof Message) {
            newInstance(value, "AndroidMessage", new PigeonChannelHandler(new ResultDiscardCallback((byte) 0), (byte) 1));
        } else if (value instanceof GeolocationPermissions.Callback) {
            newInstance(value, "GeolocationPermissionsCallback", new PigeonChannelHandler(new ResultDiscardCallback((byte) 1), (byte) 2));
        } else if (value instanceof Point) {
            newInstance(value, "WebViewPoint", null, (long) ((Point) value).x, (long) ((Point) value).y);
        } else if (announced != null) {
            newInstance(value, (String) announced[0], (BasicMessageChannel.Reply<Object>) announced[1], Arrays.copyOfRange(announced, 2, announced.length));
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private void newInstance(Object value, String api, BasicMessageChannel.Reply<Object> reply, Object... fields) {
        List<Object> message = new ArrayList<>(Arrays.asList(fields));
        message.add(0, instanceManager.addHostCreatedInstance(value));
        send(api + ".pigeon_newInstance", message, reply);
    }

    /** Sends a call to Dart on the plugin's channel named api.method; reply (or null) decodes Dart's answer. */
    void send(String method, List<Object> message, BasicMessageChannel.Reply<Object> reply) {
        new BasicMessageChannel<>(messenger, PREFIX + method, createCodec()).send(message, reply);
    }
}
