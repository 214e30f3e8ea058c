// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterView (the engine is not served).
// Dart draws into it in the real app; here it stays an empty surface.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
