// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (the engine is not served).
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.localization.LocalizationPlugin;
import unnamed.LocalizationChannelHandler;

/** Holds the messenger that the app's channels are registered on, and the engine's own channels on it. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        new LocalizationPlugin(context, new LocalizationChannelHandler(dartExecutor));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
