/*
 * Defines NONE as zero and parses two URI strings when loaded.
 */
package unnamed;

import android.net.Uri;

public final class WebViewDefaults {
    public static final int NONE;

    static {
        NONE = 0;
        Uri.parse("*");
        Uri.parse("");
    }
}
