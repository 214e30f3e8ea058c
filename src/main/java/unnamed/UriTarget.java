package unnamed;

import android.net.Uri;

/** Holds a URI until it is used. */
public final class UriTarget {
    public Uri pendingUri;
}
