/*
 * Calls ViewGroup.suppressLayout directly on API 29 and later. On older platforms it tries the
 * same call until it fails once, then skips it. ViewGroupApi holds the direct platform calls.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public final class SuppressLayoutCompat {
    /**
     * Cleared after the first NoSuchMethodError; from then on, calls below API 29 do nothing.
     */
    public static boolean useNativeSuppress = true;
    public static Method suppressLayoutMethod;
    public static boolean lookupAttempted;

    public static void setSuppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupApi.suppressLayout(viewGroup, suppress);
        } else if (useNativeSuppress) {
            try {
                ViewGroupApi.suppressLayout(viewGroup, suppress);
            } catch (NoSuchMethodError e) {
                // Older platforms may lack the method; stop trying after the first failure.
                useNativeSuppress = false;
            }
        }
    }

    public static final class ViewGroupApi {
        public static int getChildDrawingOrder(ViewGroup viewGroup, int drawingPosition) {
            return viewGroup.getChildDrawingOrder(drawingPosition);
        }

        public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
            viewGroup.suppressLayout(suppress);
        }
    }
}
