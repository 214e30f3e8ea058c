package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutionException;

/**
 * Runs the action its kind names over a receiver and a value. Kind 2: an input-buffer request of
 * an encoder's buffer provider was cancelled, so the buffer it waits for is given up; one already
 * acquired goes back to the codec unused.
 */
public final class BoundRunnable implements Runnable {
    public final Object receiver;
    public final Object value;
    public final byte kind;

    public BoundRunnable(Object receiver, Object value, byte kind) {
        this.receiver = receiver;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                MediaEncoder.InputBufferProvider provider = (MediaEncoder.InputBufferProvider) receiver;
                ListenableResult<CodecInput> buffer = (ListenableResult<CodecInput>) value;
                if (buffer.cancel(true)) {
                    return;
                }
                try {
                    buffer.get().cancel();
                } catch (ExecutionException | InterruptedException e) {
                    Log.w(provider.encoder.tag, "Unable to cancel the input buffer: " + e);
                }
                return;
            }
            default:
                return;
        }
    }
}
