/*
 * Runs one release or follow-up action, chosen by kind, on a single target object. Examples are
 * clearing a screen flash, closing a stream, finishing a tracer, requesting layout and delivering
 * a recorded screenshot. Values 0 to 8 each have a case, and any other kind treats the target as a
 * pixel-copy screenshot recorder. Kind 8 re-evaluates network status and notifies listeners under
 * locks.
 */
package unnamed;

import android.net.ConnectivityManager;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.utils.futures.Futures;

import com.twilio.video.VideoView;

import io.sentry.IConnectionStatusProvider;
import io.sentry.util.AutoClosableReentrantLock;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

public final class ReleaseRunnable implements Runnable {
    public final Object target;
    // Selects which action run() performs.
    public final byte kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ImageCapture.ScreenFlash) this.target).clear();
                return;
            case 1:
                Futures.a((ScheduledFuture) this.target);
                return;
            case 2:
                StreamUtils.close((InputStream) this.target);
                return;
            case 3:
                ((Preview) this.target).notifyReset();
                return;
            case 4: {
                io.sentry.SentryTracer tracer = (io.sentry.SentryTracer) this.target;
                io.sentry.SpanStatus status = tracer.getStatus();
                // A tracer without a status finishes as OK; an existing status is kept.
                tracer.finish(status == null ? io.sentry.SpanStatus.OK : status, null);
                // The idle-timer flag stays the tracer's own; it clears it when the finish completes.
                return;
            }
            case 5: {
                Refreshable refreshable = (Refreshable) this.target;
                // The refreshable is passed itself as the argument.
                refreshable.refresh(refreshable);
                return;
            }
            case 6:
                ((VideoView) this.target).requestLayout();
                return;
            case 7:
                com.ixrevan.sns.internal.features.presentation.preview.selfie.SelfiePreviewAction.run((com.ixrevan.sns.internal.features.presentation.preview.selfie.SelfiePreviewAction) this.target);
                return;
            case 8: {
                io.sentry.android.core.internal.util.AndroidConnectionStatusProvider provider = (io.sentry.android.core.internal.util.AndroidConnectionStatusProvider) this.target;
                // The cached snapshot is refreshed, and its class is the parameter type for both
                // reflective calls, so refresh and statusOf must accept that type.
                Object cached = LibraryFields.<java.util.concurrent.atomic.AtomicReference<?>>get(provider, "snapshot").get();
                Object snapshot = LibraryFields.call(provider, "refresh", new Class<?>[] {cached.getClass()}, cached);
                IConnectionStatusProvider.ConnectionStatus connectionStatus = LibraryFields.call(provider, "statusOf", new Class<?>[] {cached.getClass()}, snapshot);
                // On disconnect, the forwarded-availability flag is reset, and each child callback
                // gets onLost(null) while the class-wide manager lock is held.
                if (connectionStatus == IConnectionStatusProvider.ConnectionStatus.DISCONNECTED) {
                    LibraryFields.<java.util.concurrent.atomic.AtomicBoolean>get(provider, "onAvailableForwarded").set(false);
                    AutoClosableReentrantLock autoClosableReentrantLock = LibraryFields.get(io.sentry.android.core.internal.util.AndroidConnectionStatusProvider.class, "connectivityManagerLock");
                    autoClosableReentrantLock.acquire();
                    try {
                        for (ConnectivityManager.NetworkCallback callback : io.sentry.android.core.internal.util.AndroidConnectionStatusProvider.getChildCallbacks()) {
                            callback.onLost(null);
                        }
                    } catch (Throwable th) {
                        try {
                            autoClosableReentrantLock.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    autoClosableReentrantLock.close();
                }
                // Observers are notified of every status, connected or not, under the instance's
                // registration lock.
                AutoClosableReentrantLock autoClosableReentrantLock2 = LibraryFields.get(provider, "registrationLock");
                autoClosableReentrantLock2.acquire();
                try {
                    for (IConnectionStatusProvider.IConnectionStatusObserver observer : provider.getStatusObservers()) {
                        observer.onConnectionStatusChanged(connectionStatus);
                    }
                } catch (Throwable th) {
                    try {
                        autoClosableReentrantLock2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                autoClosableReentrantLock2.close();
                // Runs last, after observers have been told, and outside both locks.
                LibraryFields.call(provider, "ensureNetworkCallbackRegistered", new Class<?>[0]);
                return;
            }
            default: {
                io.sentry.android.replay.screenshot.PixelCopyStrategy recorder = (io.sentry.android.replay.screenshot.PixelCopyStrategy) this.target;
                try {
                    recorder.callback.onScreenshotRecorded(recorder.screenshot);
                } finally {
                    // finishDelivery runs even if the callback throws.
                    recorder.finishDelivery();
                }
            }
        }
    }

    /**
     * The target type must match the chosen kind; a mismatch fails with ClassCastException when
     * run() executes.
     */
    public ReleaseRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
