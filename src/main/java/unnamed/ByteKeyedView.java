/*
 * Final subclass that only forwards one byte to ByteKeyedBase's constructor.
 */
package unnamed;

public final class ByteKeyedView extends ByteKeyedBase {
    public ByteKeyedView(byte b) {
        super(b);
    }
}
