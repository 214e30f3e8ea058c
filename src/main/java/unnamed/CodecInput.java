package unnamed;

import java.nio.ByteBuffer;

/** One input buffer of an encoder: filled, then either submitted to the codec or handed back unused. */
public interface CodecInput {
    ByteBuffer getByteBuffer();

    void markEndOfStream();

    boolean submit();

    boolean cancel();

    ListenableResult<Void> getTerminationFuture();
}
