package unnamed;

/** The use case the camera adds to keep a repeating request when no other use case streams: its surface only. */
public final class SurfaceUseCase {
    public final androidx.camera.core.impl.DeferrableSurface surface;

    public SurfaceUseCase(androidx.camera.core.impl.DeferrableSurface surface) {
        this.surface = surface;
    }
}
