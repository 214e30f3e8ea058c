package io.sentry.flutter;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.Hint;
import io.sentry.Integration;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.SentryAndroid;

import unnamed.SwitchFunction;
import unnamed.WebViewChannelHandler;

/**
 * Stand-in for the sentry_flutter plugin's Android side (not served): on its channel Dart starts the
 * native crash reporter with the options it sends, and closes it again. Its before-send and integration
 * filter are the app's merged lambdas, which call back into {@link Companion}.
 */
public final class SentryFlutterPlugin implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "sentry_flutter";

    private final Context context;

    public SentryFlutterPlugin(Context context, BinaryMessenger messenger) {
        this.context = context.getApplicationContext();
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "initNativeSdk":
                SentryAndroid.init(context, options -> {
                    options.setDsn(call.argument("dsn"));
                    options.setDebug(Boolean.TRUE.equals(call.argument("debug")));
                    options.setEnvironment(call.argument("environment"));
                    options.setRelease(call.argument("release"));
                    options.setBeforeSend(new WebViewChannelHandler((byte) 0));
                    options.getIntegrations().removeIf(integration -> (Boolean) new SwitchFunction((byte) 3).invoke(integration));
                });
                result.success(null);
                break;
            case "closeNativeSdk":
                Sentry.close();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    public static final class Companion {
        /** Whether the bridge drops a native integration: Dart traces the app's screens, so the activity tracer goes. */
        public static boolean a(Integration integration) {
            return integration instanceof ActivityLifecycleIntegration;
        }

        /** Before-send: marks a native event's origin, as the Dart side tells its own events apart by it. */
        public static SentryEvent e(SentryEvent event, Hint hint) {
            event.setTag("event.origin", "android");
            event.setTag("event.environment", "java");
            return event;
        }
    }
}
