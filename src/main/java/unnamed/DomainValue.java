package unnamed;

/** A value of the SDK's domain that hooks may transform. */
public interface DomainValue {
}
