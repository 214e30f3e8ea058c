/*
 * Wraps a camera2 capture-session configuration behind the SessionConfigImpl contract and picks
 * the backing once, at construction. On SDK 28 and above, ApiSessionConfig delegates to a platform
 * SessionConfiguration. Below that, LegacySessionConfig keeps the session type, outputs, input,
 * executor and callback in its own fields. Both take OutputConfig wrappers: toOutputConfigurations
 * unwraps them for the platform constructor, and ApiSessionConfig wraps again what the platform
 * holds. Callers reach every operation through impl, and the outer equals and hashCode defer to
 * it, so two configs can be equal only when their impl classes match.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class CameraSessionConfig {
    /**
     * Set in the constructor by SDK level and never reassigned.
     */
    public final SessionConfigImpl impl;

    /**
     * The common contract for both backings. getSessionConfiguration returns the platform object
     * for the API backing and null for the legacy one.
     */
    public interface SessionConfigImpl {
        CameraCaptureSession.StateCallback getStateCallback();

        int getSessionType();

        InputConfig getInputConfig();

        Object getSessionConfiguration();

        void setInputConfig(InputConfig inputConfig);

        void setSessionParameters(CaptureRequest captureRequest);

        List<OutputConfig> getOutputConfigs();

        Executor getExecutor();
    }

    public static final class ApiSessionConfig implements SessionConfigImpl {
        public final SessionConfiguration sessionConfiguration;
        public final List<OutputConfig> outputConfigs;

        public ApiSessionConfig(int sessionType, ArrayList outputs, Executor executor, SessionStateCallback sessionStateCallback) {
            // The platform constructor needs plain OutputConfiguration objects, so each wrapper is
            // unwrapped first, keeping list order. The SessionStateCallback is passed where the
            // platform expects a state callback.
            SessionConfiguration sessionConfiguration = new SessionConfiguration(sessionType, CameraSessionConfig.toOutputConfigurations(outputs), executor, sessionStateCallback);
            this.sessionConfiguration = sessionConfiguration;
            // The exposed outputs are rebuilt from the platform's own list rather than from the
            // caller's wrappers.
            List<OutputConfiguration> outputConfigurations = sessionConfiguration.getOutputConfigurations();
            ArrayList wrapped = new ArrayList(outputConfigurations.size());
            for (OutputConfiguration config : outputConfigurations) {
                // Null entries stay null. Other entries get the wrapper matching the running SDK:
                // 33 and up uses OutputConfigApi33, 28 to 32 uses OutputConfigApi28, and anything
                // lower uses OutputConfigBase.
                wrapped.add(config == null ? null : new OutputConfig(Build.VERSION.SDK_INT >= 33 ? new OutputConfigApi33(config)
                        : Build.VERSION.SDK_INT >= 28 ? new OutputConfigApi28(new OutputConfigApi28.Params(config))
                        : new OutputConfigBase(new OutputConfigBase.Params(config))));
            }
            // Read-only view, so add or remove calls through getOutputConfigs throw
            // UnsupportedOperationException.
            this.outputConfigs = Collections.unmodifiableList(wrapped);
        }

        @Override
        public final int getSessionType() {
            return this.sessionConfiguration.getSessionType();
        }

        @Override
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return this.sessionConfiguration.getStateCallback();
        }

        @Override
        public final InputConfig getInputConfig() {
            return InputConfig.wrap(this.sessionConfiguration.getInputConfiguration());
        }

        @Override
        public final Object getSessionConfiguration() {
            return this.sessionConfiguration;
        }

        @Override
        public final void setInputConfig(InputConfig inputConfig) {
            // Dereferences inputConfig.impl, so a null argument throws NullPointerException
            // instead of clearing the input.
            this.sessionConfiguration.setInputConfiguration(inputConfig.impl.inputConfiguration);
        }

        @Override
        public final void setSessionParameters(CaptureRequest captureRequest) {
            this.sessionConfiguration.setSessionParameters(captureRequest);
        }

        @Override
        public final List<OutputConfig> getOutputConfigs() {
            return this.outputConfigs;
        }

        @Override
        public final Executor getExecutor() {
            return this.sessionConfiguration.getExecutor();
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ApiSessionConfig)) {
                return false;
            }
            // Equality is the platform SessionConfiguration's own equality; any other impl type
            // compares unequal.
            return this.sessionConfiguration.equals(((ApiSessionConfig) obj).sessionConfiguration);
        }

        @Override
        public final int hashCode() {
            return this.sessionConfiguration.hashCode();
        }
    }

    /**
     * Pre-28 backing that stores every value itself, since no platform SessionConfiguration exists
     * to hold them.
     */
    public static final class LegacySessionConfig implements SessionConfigImpl {
        public final int sessionType;
        public final List<OutputConfig> outputConfigs;
        /**
         * Stays null until setInputConfig accepts a value.
         */
        public InputConfig inputConfig = null;
        public final SessionStateCallback stateCallback;
        public final Executor executor;

        public LegacySessionConfig(int sessionType, ArrayList outputs, Executor executor, SessionStateCallback sessionStateCallback) {
            this.sessionType = sessionType;
            // Copies the caller's list, so later changes to outputs do not reach this config.
            this.outputConfigs = Collections.unmodifiableList(new ArrayList(outputs));
            this.stateCallback = sessionStateCallback;
            this.executor = executor;
        }

        @Override
        public final int getSessionType() {
            return this.sessionType;
        }

        @Override
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return this.stateCallback;
        }

        @Override
        public final InputConfig getInputConfig() {
            return this.inputConfig;
        }

        @Override
        public final Object getSessionConfiguration() {
            // No platform object exists below SDK 28, so callers must handle null here.
            return null;
        }

        @Override
        public final void setInputConfig(InputConfig inputConfig) {
            // Session type 1, which the message calls high speed, is refused through
            // Errors.unsupported, and the stored input stays as it was.
            if (this.sessionType != 1) {
                this.inputConfig = inputConfig;
                return;
            }
            Errors.unsupported("Method not supported for high speed session types");
        }

        /**
         * Session parameters have no place to go in the legacy backing, so the request is ignored.
         */
        @Override
        public final void setSessionParameters(CaptureRequest captureRequest) {
        }

        @Override
        public final List<OutputConfig> getOutputConfigs() {
            return this.outputConfigs;
        }

        @Override
        public final Executor getExecutor() {
            return this.executor;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LegacySessionConfig)) {
                return false;
            }
            LegacySessionConfig configCompat = (LegacySessionConfig) obj;
            List<OutputConfig> outputConfigurations = configCompat.outputConfigs;
            // Compares the input null-safely, then the session type and output count, then the
            // outputs one by one in order. The executor and state callback are not compared.
            if (Objects.equals(this.inputConfig, configCompat.inputConfig) && this.sessionType == configCompat.sessionType && this.outputConfigs.size() == outputConfigurations.size()) {
                for (int i = 0; i < this.outputConfigs.size(); i++) {
                    if (!this.outputConfigs.get(i).equals(outputConfigurations.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Equals 31*h ^ inputHash, then 31*that ^ sessionType, where h = outputs hash ^ 31.
            // For example, an outputs hash of 0, no input and type 0 gives h = 31, then 961, then
            // 29791.
            int hashCode = this.outputConfigs.hashCode() ^ 31;
            InputConfig inputConfig = this.inputConfig;
            return (((hashCode << 5) - hashCode ^ (inputConfig == null ? 0 : inputConfig.impl.hashCode())) << 5) - ((hashCode << 5) - hashCode ^ (inputConfig == null ? 0 : inputConfig.impl.hashCode())) ^ this.sessionType;
        }
    }

    /**
     * Versions 28 and up get the platform-backed impl; older ones get the field-backed impl.
     */
    public CameraSessionConfig(int sessionType, ArrayList outputs, Executor executor, SessionStateCallback sessionStateCallback) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new ApiSessionConfig(sessionType, outputs, executor, sessionStateCallback);
        } else {
            this.impl = new LegacySessionConfig(sessionType, outputs, executor, sessionStateCallback);
        }
    }

    /**
     * Unwraps each OutputConfig to its platform OutputConfiguration in order; an empty list gives
     * an empty list. An element that is not an OutputConfig throws ClassCastException.
     */
    public static ArrayList toOutputConfigurations(List outputConfigurations) {
        ArrayList result = new ArrayList(outputConfigurations.size());
        Iterator iterator = outputConfigurations.iterator();
        while (iterator.hasNext()) {
            result.add((OutputConfiguration) ((OutputConfig) iterator.next()).impl.getOutputConfiguration());
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CameraSessionConfig)) {
            return false;
        }
        return this.impl.equals(((CameraSessionConfig) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }
}
