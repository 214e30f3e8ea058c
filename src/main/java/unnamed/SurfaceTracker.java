package unnamed;

import androidx.camera.core.impl.DeferrableSurface;

/** Tracks the surface a use case streams to; when that surface closes, the tracker lets it go and runs its reset. */
public final class SurfaceTracker {
    public DeferrableSurface surface;
    private final Runnable onRelease;

    public SurfaceTracker(Runnable onRelease) {
        this.onRelease = onRelease;
    }

    /** Tracks surface; once it closes, the executor lets it go, if it is still the tracked one. */
    public void track(DeferrableSurface surface, java.util.concurrent.Executor executor) {
        this.surface = surface;
        surface.addTerminationListener(new TaskDispatcher(this, surface, (byte) 6), executor);
    }

    public void release() {
        surface = null;
        onRelease.run();
    }
}
