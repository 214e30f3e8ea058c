package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/** A stream being read into its target, with the data read and not yet taken; lock guards target and queue. */
public final class StreamSession {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final CaptureStream stream;
    public final Object lock = new Object();
    public Object activeTarget;
    public final Queue<Object> queue = new ArrayDeque<>();

    public StreamSession(CaptureStream stream) {
        this.stream = stream;
    }
}
