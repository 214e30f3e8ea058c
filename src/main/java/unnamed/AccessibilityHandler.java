/*
 * Contract for attaching a Flutter accessibility bridge, finding views, querying node collapse and
 * tearing down.
 */
package unnamed;

import android.view.View;

public interface AccessibilityHandler {
    void setAccessibilityListener(io.flutter.view.AccessibilityBridge bridge);

    void onDestroy();

    View findViewById(int id);

    boolean isNodeCollapsed(int nodeId);
}
