// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (the engine is not served).
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Holds the messenger that the app's channels are registered on. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
