// Stand-in for CameraX's AsyncFunction (the camera library is not served here): the next step of a future chain,
// started with the value of the step before.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
