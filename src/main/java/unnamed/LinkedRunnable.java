package unnamed;

/**
 * Runs the action its kind names over a receiver and a value. Kind 4: an encoder's buffer
 * provider no longer tracks an input-buffer request that is done.
 */
public final class LinkedRunnable implements Runnable {
    public final Object receiver;
    public final Object value;
    public final byte kind;

    public LinkedRunnable(Object receiver, Object value, byte kind) {
        this.receiver = receiver;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((MediaEncoder.InputBufferProvider) receiver).pendingRequests.remove(value);
                return;
            default:
                return;
        }
    }
}
