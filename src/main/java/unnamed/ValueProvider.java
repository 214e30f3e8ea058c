package unnamed;

/** Gives one value on request, such as the instance an API's getter answers Dart with. */
public interface ValueProvider {
    Object getValue();
}
