package unnamed;

/** Hooks that the SDK's domain applies to its values. */
public final class HookSet {
    private HookSet() {
    }

    /** Turns one domain value into another. */
    public interface Transformer {
        DomainValue transform(DomainValue value);
    }
}
