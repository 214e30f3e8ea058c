// Stand-in for CameraX's DeferrableSurface (the camera library is not served here): a surface a session streams to,
// whose listeners hear when it is closed.
package androidx.camera.core.impl;

import android.view.Surface;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;

public class DeferrableSurface {
    private final ListenableFuture<Surface> surface;
    private final SettableFuture<Void> termination = SettableFuture.create();

    public DeferrableSurface(ListenableFuture<Surface> surface) {
        this.surface = surface;
    }

    public final ListenableFuture<Surface> getSurface() {
        return isClosed() ? Futures.immediateFailedFuture(new IllegalStateException("DeferrableSurface already closed.")) : surface;
    }

    public final boolean isClosed() {
        return termination.isDone();
    }

    public final void close() {
        termination.set(null);
    }

    public final void addTerminationListener(Runnable listener, Executor executor) {
        termination.addListener(listener, executor);
    }
}
