package com.mtrading.traders_room;

import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.sentry.flutter.SentryFlutterPlugin;

/** The app's start: a Flutter activity; its engine set-up is where the app's channels are registered. */
public class MainActivity extends FlutterActivity {
    public static int initFlag;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        new SNSMobileSdkPlugin(this, flutterEngine.getDartExecutor());
        new SentryFlutterPlugin(this, flutterEngine.getDartExecutor());
    }
}
