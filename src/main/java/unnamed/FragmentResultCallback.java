package unnamed;

/** The ResultListener under the name some callers give it. */
public interface FragmentResultCallback extends ResultListener {
}
