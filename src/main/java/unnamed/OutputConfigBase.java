/*
 * Wraps a platform OutputConfiguration in a Params holder that subclasses can extend. Equality and
 * hashing go by the wrapped configuration alone and accept null.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

/** An output of a capture session over the platform's OutputConfiguration. */
public class OutputConfigBase {
    public final Params params;

    public static class Params {
        public final OutputConfiguration outputConfiguration;

        public Params(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }
    }

    public OutputConfigBase(Params params) {
        this.params = params;
    }

    /**
     * Returns the configuration typed as Object, so callers must cast it themselves.
     */
    public Object getOutputConfiguration() {
        return params.outputConfiguration;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the wrapped configuration is compared, not the subclass, so an API 33 wrapper
        // equals a base wrapper over the same configuration.
        return obj instanceof OutputConfigBase && Objects.equals(params.outputConfiguration, ((OutputConfigBase) obj).params.outputConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(params.outputConfiguration);
    }
}
