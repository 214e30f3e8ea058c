/*
 * Publishes a shared two-element entries array holding RegistryEntries.first, then second.
 */
package unnamed;

public final class ChannelPairRegistry {
    public static final RegistryEntry[] entries = {RegistryEntries.first, RegistryEntries.second};
}
