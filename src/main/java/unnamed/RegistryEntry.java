package unnamed;

/** One entry of ChannelPairRegistry. */
public enum RegistryEntry {
    FIRST,
    SECOND
}
