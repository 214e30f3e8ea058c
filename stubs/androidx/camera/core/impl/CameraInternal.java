// Stand-in for CameraX's CameraInternal (the camera library is not served here): a camera as its use cases and views
// see it, whose state they observe.
package androidx.camera.core.impl;

public interface CameraInternal {
    enum State {
        CLOSED,
        OPENING,
        OPEN,
        CLOSING
    }

    Observable<State> getCameraState();
}
