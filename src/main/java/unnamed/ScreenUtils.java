package unnamed;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The display density now (1 for mdpi, 2 for xhdpi...), read again on every call. */
    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
