// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity (the engine is not served).
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformPlugin;

/** Creates the engine, lets the app configure it, and shows the Flutter view. */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        FlutterView view = new FlutterView(this);
        setContentView(view);
        new PlatformPlugin(this, flutterEngine.getDartExecutor());
    }

    /** Where the app registers its plugins and channels. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
