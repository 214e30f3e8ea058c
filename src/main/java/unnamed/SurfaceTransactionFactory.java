/*
 * Creates a new, empty SurfaceControl.Transaction on each call; nothing is cached.
 */
package unnamed;

import android.view.SurfaceControl;

public final class SurfaceTransactionFactory {
    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
