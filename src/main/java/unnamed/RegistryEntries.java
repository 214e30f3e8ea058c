package unnamed;

/** The entries of ChannelPairRegistry, by position. */
public final class RegistryEntries {
    public static final RegistryEntry first = RegistryEntry.FIRST;
    public static final RegistryEntry second = RegistryEntry.SECOND;
}
