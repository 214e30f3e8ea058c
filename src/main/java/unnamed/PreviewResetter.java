/*
 * Detaches one preview stream observer from its preview view and camera: it clears the view's
 * active observer, cancels pending work and stops observing camera state.
 */
package unnamed;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class PreviewResetter {
    public final CameraInternal camera;
    public final PreviewView owner;
    public final PreviewStreamStateObserver stream;

    public PreviewResetter(PreviewView owner, PreviewStreamStateObserver stream, CameraInternal cameraInternal) {
        this.owner = owner;
        this.stream = stream;
        this.camera = cameraInternal;
    }

    public final void resetPreview() {
        AtomicReference active = this.owner.activeStreamStateObserver;
        // Clear the active stream only if it is still this one.
        do {
            // Only the call that wins the swap marks the stream IDLE. If another observer is
            // already active, the loop exits without touching either.
            if (!active.compareAndSet(this.stream, null)) continue;
            this.stream.updatePreviewStreamState(PreviewView.StreamState.IDLE);
            break;
        } while (active.get() == this.stream);
        Future future = this.stream.flowFuture;
        if (future != null) {
            // Passing false lets work that is already running finish rather than interrupting it.
            future.cancel(false);
            this.stream.flowFuture = null;
        }
        this.camera.getCameraState().removeObserver(this.stream);
    }
}
