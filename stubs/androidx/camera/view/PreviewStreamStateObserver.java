// Stand-in for CameraX's PreviewStreamStateObserver (the camera library is not served here): follows a camera's state
// for a preview view. Once the camera opens, its stream is STREAMING; while it opens, the wait for that is the flow
// future, whose last step is the library's own (CallbackDispatcher.transform); a closing or closed camera makes the
// stream IDLE.
package androidx.camera.view;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Observable;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import unnamed.CallbackDispatcher;

public final class PreviewStreamStateObserver implements Observable.Observer<CameraInternal.State> {
    private final PreviewView previewView;
    /** The wait for the camera to stream, while there is one. */
    public Future<Void> flowFuture;
    private PreviewView.StreamState previewStreamState;

    PreviewStreamStateObserver(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onNewData(CameraInternal.State state) {
        if (state == CameraInternal.State.CLOSING || state == CameraInternal.State.CLOSED) {
            updatePreviewStreamState(PreviewView.StreamState.IDLE);
            if (flowFuture != null) {
                flowFuture.cancel(false);
                flowFuture = null;
            }
        } else {
            if (flowFuture == null && previewStreamState != PreviewView.StreamState.STREAMING) {
                CompletableFuture<Void> flow = new CompletableFuture<>();
                flow.thenApply(new CallbackDispatcher(this, (byte) 0)::transform);
                flowFuture = flow;
            }
            if (state == CameraInternal.State.OPEN && flowFuture != null) {
                ((CompletableFuture<Void>) flowFuture).complete(null);
                flowFuture = null;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        updatePreviewStreamState(PreviewView.StreamState.IDLE);
    }

    public void updatePreviewStreamState(PreviewView.StreamState state) {
        if (previewStreamState != state) {
            previewStreamState = state;
            previewView.previewStreamState.postValue(state);
        }
    }
}
