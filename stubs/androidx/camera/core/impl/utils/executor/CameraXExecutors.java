// Stand-in for CameraX's CameraXExecutors (the camera library is not served here).
package androidx.camera.core.impl.utils.executor;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class CameraXExecutors {
    private CameraXExecutors() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return MoreExecutors.directExecutor();
    }
}
