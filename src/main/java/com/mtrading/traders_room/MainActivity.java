package com.mtrading.traders_room;

import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.flutter.SentryFlutterPlugin;
import unnamed.PigeonChannelHandler;
import unnamed.WebViewRegistrar;

/** The app's start: a Flutter activity; its engine set-up is where the app's channels are registered. */
public class MainActivity extends FlutterActivity {
    /** The host's own channel: Dart asks it for the stored partner code. */
    public static final String CHANNEL = "com.mtrading.traders_room/partner";

    /** The web view plugin, whose instance manager holds the objects Dart knows. */
    public WebViewRegistrar webViewRegistrar;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        new SNSMobileSdkPlugin(this, messenger);
        webViewRegistrar = new WebViewRegistrar(messenger);
        webViewRegistrar.setUp(this);
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new PigeonChannelHandler(this, (byte) 0));
        new SentryFlutterPlugin(this, messenger);
    }
}
