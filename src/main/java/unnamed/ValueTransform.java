package unnamed;

/** One step of a future chain that maps the value of the step before. */
public interface ValueTransform {
    Object transform(Object value);
}
