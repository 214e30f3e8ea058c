package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/** url_launcher's native side: the activity that starts the apps that open URLs (null when none is attached). */
public final class UrlLauncher {
    public final Activity activity;

    public UrlLauncher(Activity activity) {
        this.activity = activity;
    }

    /** The request headers as the browser-headers extra carries them. */
    public static Bundle toHeadersBundle(Map<String, String> headers) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            bundle.putString(header.getKey(), header.getValue());
        }
        return bundle;
    }
}
