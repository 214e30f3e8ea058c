package unnamed;

/** Version-neutral output of a capture session: the wrapper chosen for the running API level. */
public final class OutputConfig {
    public final OutputConfigBase impl;

    public OutputConfig(OutputConfigBase impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OutputConfig && impl.equals(((OutputConfig) obj).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
