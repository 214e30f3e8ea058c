// Stand-in for CameraX's DeferrableSurfaces helpers (the camera library is not served here): the surfaces of several
// deferrable surfaces, failing once a timeout passes before all of them are there.
package androidx.camera.core.impl;

import android.view.Surface;

import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.DispatchRunnable2;
import unnamed.FutureAdapter;
import unnamed.ReleaseRunnable;
import unnamed.SurfaceFuture;

public final class DeferrableSurfaces {
    private DeferrableSurfaces() {
    }

    public static ListenableFuture<List<Surface>> surfaceListWithTimeout(List<DeferrableSurface> deferrableSurfaces, long timeoutMillis,
            Executor executor, ScheduledExecutorService scheduledExecutor) {
        List<ListenableFuture<Surface>> futures = new ArrayList<>();
        for (DeferrableSurface deferrableSurface : deferrableSurfaces) {
            futures.add(deferrableSurface.getSurface());
        }
        SurfaceFuture surfaceFuture = new SurfaceFuture(com.google.common.util.concurrent.Futures.allAsList(futures), new FutureAdapter.Completer<>(), timeoutMillis);
        ScheduledFuture<?> timeout = scheduledExecutor.schedule(() -> executor.execute(new DispatchRunnable2(surfaceFuture, (byte) 2)),
                timeoutMillis, TimeUnit.MILLISECONDS);
        surfaceFuture.surfaces.addListener(new ReleaseRunnable(timeout, (byte) 1), Runnable::run);
        Futures.propagate(surfaceFuture.surfaces, surfaceFuture.completer.future.completion);
        return surfaceFuture.completer.future;
    }

    /** The timeout has passed: fails the caller's future unless all surfaces came, and stops waiting for them. */
    public static void a(SurfaceFuture surfaceFuture) {
        if (!surfaceFuture.surfaces.isDone()) {
            surfaceFuture.completer.setException(new TimeoutException("Cannot complete surfaceList within " + surfaceFuture.timeoutMillis));
            surfaceFuture.surfaces.cancel(true);
        }
    }
}
