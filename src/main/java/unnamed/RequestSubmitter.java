package unnamed;

import java.util.List;

/** Hands capture requests to the camera for its control. */
public final class RequestSubmitter {
    public final CameraController camera;

    public RequestSubmitter(CameraController camera) {
        this.camera = camera;
    }

    public void submitRequests(List<?> requests) {
        camera.requestSink.accept(requests);
    }
}
