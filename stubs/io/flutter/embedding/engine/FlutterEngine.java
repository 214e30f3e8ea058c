// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (the engine is not served).
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

/** Holds the messenger that the app's channels are registered on. */
public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Context getApplicationContext() {
        return context;
    }
}
