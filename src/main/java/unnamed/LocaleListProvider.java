/*
 * Supplies an Android LocaleList on request.
 */
package unnamed;

import android.os.LocaleList;

public interface LocaleListProvider {
    LocaleList getLocaleList();
}
