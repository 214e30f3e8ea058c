package unnamed;

/**
 * Base of classes told apart by a byte key given at construction.
 */
public class ByteKeyedBase {

    public final byte key;

    public ByteKeyedBase(byte key) {
        this.key = key;
    }
}
