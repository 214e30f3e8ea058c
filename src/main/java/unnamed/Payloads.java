package unnamed;

import java.util.function.Supplier;

/**
 * The crash reporter's envelope-item bytes (the library keeps its own cache private): an item's
 * data, made once from its source when first read, so its length and its body agree.
 */
public final class Payloads {
    public static final class Payload {
        private final Supplier<byte[]> source;
        private byte[] data;

        public Payload(Supplier<byte[]> source) {
            this.source = source;
        }

        public byte[] getData() {
            if (data == null && source != null) {
                data = source.get();
            }
            return data != null ? data : new byte[0];
        }
    }
}
