package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

/** The output wrapper from API 33 on. */
public final class OutputConfigApi33 extends OutputConfigApi28 {
    public OutputConfigApi33(OutputConfiguration outputConfiguration) {
        super(new Params(outputConfiguration));
    }
}
