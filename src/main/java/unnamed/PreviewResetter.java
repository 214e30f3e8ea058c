package unnamed;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.view.PreviewView;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class PreviewResetter {
    public final CameraInternal camera;
    public final PreviewView.a owner;
    public final androidx.camera.view.a stream;

    public PreviewResetter(PreviewView.a owner, androidx.camera.view.a stream, CameraInternal cameraInternal) {
        this.owner = owner;
        this.stream = stream;
        this.camera = cameraInternal;
    }

    public final void resetPreview() {
        AtomicReference active = this.owner.this$0.g;
        // Clear the active stream only if it is still this one.
        do {
            if (!active.compareAndSet(this.stream, null)) continue;
            this.stream.a(PreviewView.e.IDLE);
            break;
        } while (active.get() == this.stream);
        Future future = this.stream.e_3;
        if (future != null) {
            // Passing false lets a task that is already running finish without interruption.
            future.cancel(false);
            this.stream.e_3 = null;
        }
        // The observer is removed even when this stream was no longer the active one.
        this.camera.getCameraState().removeObserver(this.stream);
    }
}
