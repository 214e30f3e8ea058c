// Stand-in for CameraX's SurfaceRequest (the camera library is not served here): a use case's request for a surface
// to draw into, the result it reports once the camera is done with the surface given, and the transformation
// (crop, rotation) the surface's content has.
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import unnamed.DispatchRunnable4;
import unnamed.ValueConsumer;

public final class SurfaceRequest {
    /** What became of a surface given to a request. */
    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;

        public final int resultCode;
        public final Surface surface;

        private Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public static Result of(int resultCode, Surface surface) {
            return new Result(resultCode, surface);
        }
    }

    /** How the surface's content is cropped and rotated for display. */
    public static final class TransformationInfo {
        public final Rect cropRect;
        public final int rotationDegrees;

        public TransformationInfo(Rect cropRect, int rotationDegrees) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
        }
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    private SurfaceRequest() {
    }

    private Size resolution;
    private Surface surface;
    private boolean willNotProvide;
    private Executor resultExecutor;
    private ValueConsumer resultListener;

    /** A use case's request for a surface of this size. */
    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    /** Gives the request its surface, once; the listener hears on its executor when the camera is done with it. */
    public boolean provideSurface(Surface surface, Executor executor, ValueConsumer resultListener) {
        if (this.surface != null || willNotProvide) {
            return false;
        }
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
        return true;
    }

    /** Tells the request that no surface will come; false once a surface has been given. */
    public boolean willNotProvideSurface() {
        if (surface != null) {
            return false;
        }
        willNotProvide = true;
        return true;
    }

    /** The camera is done with the surface given: its listener hears so on its executor. */
    public void onSurfaceReleased() {
        if (surface != null) {
            resultExecutor.execute(new DispatchRunnable4(resultListener, surface, (byte) 4));
        }
    }

    /** Withdraws a request the camera no longer needs, as its executor runs it: no surface will be taken. */
    public static void b(SurfaceRequest request) {
        request.willNotProvideSurface();
    }

    /** Tells the listener of the transformation, as the request's executor runs it. */
    public static void a(TransformationInfoListener listener, TransformationInfo transformationInfo) {
        listener.onTransformationInfoUpdate(transformationInfo);
    }

    /** Tells the result listener that the surface was used and is free again. */
    public static void c(ValueConsumer resultListener, Surface surface) {
        resultListener.accept(Result.of(Result.RESULT_SURFACE_USED_SUCCESSFULLY, surface));
    }
}
