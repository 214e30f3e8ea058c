/*
 * Static forwarders for ViewConfiguration's fling velocity limits, scaled for a given input
 * device, motion axis and input source.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class FlingVelocityCompat {
    public static int getScaledMaxFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getScaledMinFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }
}
