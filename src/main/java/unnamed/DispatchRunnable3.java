/*
 * Packs one deferred call per instance: run() picks the action by kind and casts target and
 * argument to the types that action needs. Kinds 1 to 5 hand the pair to a library helper or
 * aggregator, and kind 0 reports whether a camera's surface use case is attached. Any other value
 * unregisters frame-metrics tracking for a window. Both objects are fixed at construction, so each
 * run repeats the same call.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.Window;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.core.app.FrameMetricsAggregator;

import io.sentry.SentryLevel;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;

import java.lang.ref.WeakReference;

public final class DispatchRunnable3 implements Runnable {
    public final Object target;
    public final Object argument;
    // Selects which action run() performs.
    public final byte kind;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                SentryFrameMetricsCollector sentryFrameMetricsCollector = (SentryFrameMetricsCollector)this.target;
                Window window = (Window)this.argument;
                try {
                    // The listener is removed only when the window was still in the tracked set,
                    // so running this twice for one window detaches it once.
                    if (LibraryFields.<java.util.Set<Window>>get(sentryFrameMetricsCollector, "trackedWindows").remove((Object)window)) {
                        Object object = LibraryFields.get(sentryFrameMetricsCollector, "windowFrameMetricsManager");
                        Window.OnFrameMetricsAvailableListener listener = LibraryFields.get(sentryFrameMetricsCollector, "frameMetricsAvailableListener");
                        // Throws NullPointerException when the metrics manager is missing. Like
                        // any failure here, it lands in the catch and is logged at error level
                        // instead of propagating.
                        object.getClass();
                        if (listener != null) {
                            window.removeOnFrameMetricsAvailableListener(listener);
                        }
                    }
                }
                catch (Throwable throwable) {
                    LibraryFields.<io.sentry.ILogger>get(sentryFrameMetricsCollector, "logger").log(SentryLevel.ERROR, "Failed to remove frameMetricsAvailableListener", throwable);
                }
                return;
            }
            case 5: {
                // The aggregator is read through the target's LazyEvaluator, and the activity is
                // added to it for frame tracking.
                FrameMetricsAggregator aggregator = LibraryFields.<io.sentry.util.LazyEvaluator<FrameMetricsAggregator>>get(this.target, "frameMetricsAggregator").getValue();
                Activity activity = (Activity)this.argument;
                aggregator.add(activity);
                return;
            }
            case 4: {
                TakePictureRequest.a((TakePictureRequest)this.target, (ImageCaptureException)this.argument);
                return;
            }
            case 3: {
                ImageAnalysis.a((SafeCloseImageReaderProxy)this.target, (SafeCloseImageReaderProxy)this.argument);
                return;
            }
            case 2: {
                DefaultSurfaceProcessor.j((DefaultSurfaceProcessor)this.target, (SurfaceRequest)this.argument);
                return;
            }
            case 1: {
                ConstantObservable.b((ConstantObservable)this.target, (Observable.Observer)this.argument);
                return;
            }
            // Kind 0 has no body in the switch and falls out to the camera check below.
            case 0: 
        }
        CameraImpl camera = (CameraImpl)this.target;
        FutureAdapter.Completer completer = (FutureAdapter.Completer)this.argument;
        SurfaceUseCase useCase = camera.surfaceUseCase;
        // Stays false when the camera has no surface use case, so the completer then gets false
        // without an attach lookup by id.
        boolean bl = false;
        if (useCase != null) {
            String string = CameraImpl.getUseCaseId(useCase);
            bl = camera.useCaseAttachState.isUseCaseAttached(string);
        }
        completer.set(bl);
    }

    public DispatchRunnable3(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
