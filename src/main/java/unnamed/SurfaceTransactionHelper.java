/*
 * Hands a surface transaction to the attached surface control, which applies it with its next
 * draw.
 */
package unnamed;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class SurfaceTransactionHelper {
    public static void applyTransaction(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }
}
