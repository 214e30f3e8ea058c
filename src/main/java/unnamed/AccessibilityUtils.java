package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static utility methods for Android views and accessibility.
 */
public final class AccessibilityUtils {
    /**
     * Clears a View's insets animation callback
     */
    public static void clearInsetsAnimationCallback(View view) {
        // Passing null removes any callback currently set.
        view.setWindowInsetsAnimationCallback(null);
    }

    /**
     * Creates a {@link AccessibilityNodeInfo.CollectionItemInfo} object.
     */
    public static AccessibilityNodeInfo.CollectionItemInfo createCollectionItemInfo(
            int columnIndex, boolean heading) {
        // Row index 0 with row and column spans of 1, so the item always fills one cell in the
        // first row.
        return new AccessibilityNodeInfo.CollectionItemInfo(0, 1, columnIndex, 1, heading);
    }
}
