/*
 * An API-level subclass of OutputConfigBase. Its own Params type only passes the platform
 * OutputConfiguration up to the base.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

/** The output wrapper for API 28 to 32. */
public class OutputConfigApi28 extends OutputConfigBase {
    public static final class Params extends OutputConfigBase.Params {
        public Params(OutputConfiguration outputConfiguration) {
            super(outputConfiguration);
        }
    }

    public OutputConfigApi28(Params params) {
        super(params);
    }
}
