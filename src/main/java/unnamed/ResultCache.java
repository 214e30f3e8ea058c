/*
 * Groups mutable loading state: a pending set, an entries map and a loading flag, along with a
 * completion listener type.
 */
package unnamed;

import java.util.HashMap;
import androidx.collection.ArraySet;

public final class ResultCache {
    public final ArraySet pending = new ArraySet<>(0);
    public final HashMap entries = new HashMap<>();
    public boolean isLoading = false;

    public interface CompletionListener {
        void onComplete();
    }
}
