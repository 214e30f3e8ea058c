// Stand-in for CameraX's PreviewView (the camera library is not served here): a view that shows a camera's preview
// stream and tells whether it is streaming. Each stream it is handed gets an observer of its camera's state; when the
// camera no longer uses the stream's surface, the stream's PreviewResetter undoes that.
package androidx.camera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.camera.core.impl.CameraInternal;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.PreviewResetter;

public final class PreviewView extends FrameLayout {
    public enum StreamState {
        IDLE,
        STREAMING
    }

    /** The observer of the stream shown now, if any. */
    public final AtomicReference<PreviewStreamStateObserver> activeStreamStateObserver = new AtomicReference<>();
    public final MutableLiveData<StreamState> previewStreamState = new MutableLiveData<>(StreamState.IDLE);
    private final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;

    public PreviewView(Context context) {
        super(context);
    }

    /** Shows a stream of the camera; the returned listener is run when the camera no longer uses its surface. */
    public Runnable onSurfaceRequested(CameraInternal camera) {
        PreviewStreamStateObserver observer = new PreviewStreamStateObserver(this);
        activeStreamStateObserver.set(observer);
        camera.getCameraState().addObserver(mainExecutor, observer);
        return new PreviewResetter(this, observer, camera)::resetPreview;
    }
}
