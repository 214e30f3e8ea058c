// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformPlugin (the engine is not served).
package io.flutter.plugin.platform;

import android.app.Activity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;
import java.util.Collections;
import unnamed.SystemUiVisibilityListener;
import unnamed.UiVisibilityHost;

/** Watches the window's system-UI visibility and tells Dart on "flutter/platform". */
public final class PlatformPlugin implements UiVisibilityHost {
    private final MethodChannel channel;

    public PlatformPlugin(Activity activity, BinaryMessenger messenger) {
        // Unlike Flutter's plugin, this stub sets no handler, so Dart's clipboard and
        // system-chrome calls here go unanswered.
        channel = new MethodChannel(messenger, "flutter/platform", JSONMethodCodec.INSTANCE);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new SystemUiVisibilityListener(this, activity.getWindow().getDecorView()));
    }

    @Override
    public void systemChromeChanged(boolean overlaysAreVisible) {
        channel.invokeMethod("SystemChrome.systemUIChange", Collections.singletonList(overlaysAreVisible));
    }
}
