package unnamed;

/** A camera's capture session as the library keeps it: the completer of its release future is held under its lock. */
public final class CaptureSession {
    public final Object lock = new Object();
    public FutureAdapter.Completer releaseCompleter;
}
