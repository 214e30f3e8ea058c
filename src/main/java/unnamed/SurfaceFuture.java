package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** The surfaces of a session asked for with a timeout: the surfaces' own future and the future the caller holds. */
public final class SurfaceFuture {
    public final ListenableFuture<List<android.view.Surface>> surfaces;
    public final FutureAdapter.Completer<List<android.view.Surface>> completer;
    public final long timeoutMillis;

    public SurfaceFuture(ListenableFuture<List<android.view.Surface>> surfaces, FutureAdapter.Completer<List<android.view.Surface>> completer, long timeoutMillis) {
        this.surfaces = surfaces;
        this.completer = completer;
        this.timeoutMillis = timeoutMillis;
    }
}
