package unnamed;

/**
 * Shared by the rows of one system. The rows here keep their terms themselves, so it holds
 * nothing.
 */
public final class VariableCache {
}
