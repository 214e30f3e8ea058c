// Stand-in for CameraX's VideoRecordEvent (the camera library is not served here): an event of a recording;
// Finalize ends it, with the cause when it failed.
package androidx.camera.video;

public abstract class VideoRecordEvent {
    public static final class Finalize extends VideoRecordEvent {
        private final Throwable cause;

        public Finalize(Throwable cause) {
            this.cause = cause;
        }

        public Throwable getCause() {
            return cause;
        }
    }
}
