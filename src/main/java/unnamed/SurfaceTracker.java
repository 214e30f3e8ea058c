package unnamed;

import androidx.camera.core.impl.DeferrableSurface;

/** Tracks the surface a use case streams to; when that surface closes, the tracker lets it go and runs its reset. */
public final class SurfaceTracker {
    public DeferrableSurface surface;
    private final Runnable onRelease;

    public SurfaceTracker(Runnable onRelease) {
        this.onRelease = onRelease;
    }

    public void release() {
        surface = null;
        onRelease.run();
    }
}
