/*
 * Reads the app's manifest meta-data through PackageManager and reports whether the
 * EnableContentSizing boolean entry is set to true.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

public final class ContentSizingFlag {
	public static boolean isContentSizingEnabled(Context context) {
		Context appContext = context.getApplicationContext();
		BaseBundle metadata;
		try {
			metadata = appContext.getPackageManager()
					.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ContentSizingFlag", "Could not get metadata", e);
			// Every failure path gives false: an unknown package is logged and returns here,
			// missing meta-data returns below, and a missing entry falls back to getBoolean's
			// default of false.
			return false;
		}

		if (metadata == null) {
			return false;
		}

		return metadata.getBoolean("io.flutter.embedding.android.EnableContentSizing", false);
	}
}
