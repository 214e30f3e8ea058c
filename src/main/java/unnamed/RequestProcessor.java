/*
 * Resolves a downloadable font through FontsContractCompat and caches each typeface it creates. On
 * failure it returns a FontRequestCallback reason code instead of a typeface, so callers must
 * check the result's type.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import java.util.List;

/** Fetches downloadable fonts from their font provider, keeping one typeface per key and style. */
public final class RequestProcessor {
    /**
     * Holds at most 16 typefaces, evicting the least recently used. Keys are key + "-" + style, so
     * key "A" with style 2 is stored as "A-2".
     */
    private static final LruCache<String, Typeface> TYPEFACES = new LruCache<>(16);

    private RequestProcessor() {
    }

    /**
     * The typeface of the first request's font family in the style, or, as an Integer, the
     * FontRequestCallback reason the fetch failed with.
     */
    public static Object process(String key, Context context, List<FontRequest> requests, int style) {
        String cacheKey = key + "-" + style;
        Typeface cached = TYPEFACES.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        FontFamilyResult result;
        try {
            // Only the first request is fetched, so an empty list throws
            // IndexOutOfBoundsException. The null argument means the fetch can't be cancelled.
            result = FontsContractCompat.fetchFonts(context, null, requests.get(0));
        } catch (PackageManager.NameNotFoundException e) {
            return FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND;
        }
        if (result.getStatusCode() != FontFamilyResult.STATUS_OK) {
            // A wrong-certificates status has its own reason code; every other non-OK status is
            // reported as a font load error.
            return result.getStatusCode() == FontFamilyResult.STATUS_WRONG_CERTIFICATES
                    ? FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES : FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            return FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        if (typeface == null) {
            return FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        }
        // Only successes are cached, so a failed key is fetched again on the next call.
        TYPEFACES.put(cacheKey, typeface);
        return typeface;
    }
}
