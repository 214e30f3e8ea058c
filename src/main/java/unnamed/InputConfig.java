/*
 * Wraps a platform InputConfiguration in an Impl holder so that InputConfig values compare and
 * hash by the wrapped configuration: equals and hashCode go to Impl, and Impl goes to the
 * InputConfiguration.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.Objects;

/** Version-neutral input configuration of a reprocessable capture session. */
public final class InputConfig {
    public final Impl impl;

    public static final class Impl {
        public final InputConfiguration inputConfiguration;

        public Impl(InputConfiguration inputConfiguration) {
            this.inputConfiguration = inputConfiguration;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Impl && Objects.equals(inputConfiguration, ((Impl) obj).inputConfiguration);
        }

        @Override
        public int hashCode() {
            return inputConfiguration.hashCode();
        }
    }

    public InputConfig(Impl impl) {
        this.impl = impl;
    }

    /** The platform configuration wrapped; null gives null. */
    public static InputConfig wrap(InputConfiguration inputConfiguration) {
        // This is the null-tolerant entry point. A null platform configuration gives no wrapper at
        // all, so any Impl made here holds a non-null configuration.
        return inputConfiguration == null ? null : new InputConfig(new Impl(inputConfiguration));
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their Impls wrap equal configurations, even if the Impl
        // objects are different instances.
        return obj instanceof InputConfig && impl.equals(((InputConfig) obj).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
