/*
 * Builds a GestureDetector whose gesture listener is the given toggle view, passing an explicitly
 * null Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

import com.ixrevan.sns.core.widget.SNSSegmentedToggleView;

@Deprecated
public final class GestureDetectorHolder {
    public final GestureDetector detector;

    public GestureDetectorHolder(Context context, SNSSegmentedToggleView toggleView) {
        this.detector = new GestureDetector(context, toggleView, (Handler) null);
    }
}
