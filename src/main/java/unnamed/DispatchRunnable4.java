/*
 * Runs one deferred action chosen by kind, casting the stored target and argument to the types
 * that action needs. Kinds 0 and 1 forward a session error or a queue-empty event, and kind 4
 * calls a surface request helper. Kind 2 completes a fragment transition, kind 3 obtains an
 * encoder input buffer for a waiting completer, and any other kind removes a capture callback from
 * a session config builder. Target and argument must match the kind, or the casts throw.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;

public final class DispatchRunnable4 implements Runnable {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public DispatchRunnable4(final Object target, final Object argument, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Reports to the listener that this session config needs its surface reset.
            case 0: {
                ((SessionConfig.ErrorListener)target).onError((SessionConfig)argument, SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                return;
            }
            // Passes the queue-empty event to the adapter's wrapped delegate.
            case 1: {
                ((SessionStateCallbacks.Adapter)target).delegate.onCaptureQueueEmpty((CameraCaptureSession)argument);
                return;
            }
            case 2: {
                final Object operation = target;
                final androidx.core.os.CancellationSignal transition = (androidx.core.os.CancellationSignal)argument;
                // The verbose log line is built only when verbose logging is on. The operation is
                // completed either way.
                if (androidx.fragment.app.FragmentManagerAccess.isLoggingEnabled(2)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Transition for operation ");
                    sb.append(operation);
                    sb.append(" has completed");
                    Log.v("FragmentManager", sb.toString());
                }
                androidx.fragment.app.FragmentManagerAccess.completeSpecialEffect(operation, transition);
                return;
            }
            case 3: {
                final MediaEncoder.InputBufferProvider provider = (MediaEncoder.InputBufferProvider)target;
                final FutureAdapter.Completion completer = (FutureAdapter.Completion)argument;
                final MediaEncoder encoder = provider.encoder;
                final StateSource.State state = provider.state;
                // Only an ACTIVE provider may acquire a buffer. INACTIVE and any other state fail
                // the completer instead, with messages that tell the two cases apart.
                if (state != StateSource.State.ACTIVE) {
                    if (state == StateSource.State.INACTIVE) {
                        completer.fail(new IllegalStateException("BufferProvider is not active."));
                    }
                    else {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("Unknown state: ");
                        sb2.append(provider.state);
                        completer.fail(new IllegalStateException(sb2.toString()));
                    }
                }
                else {
                    // Asks the encoder for an input buffer as a future; the buffer is also added
                    // to the provider's pendingRequests below.
                    final ListenableResult buffer = encoder.acquireInputBuffer();
                    // The completer takes on the buffer future's result or failure.
                    Futures.propagate(buffer, completer);
                    // Listener on the completer, run on the completing thread through the direct
                    // executor.
                    completer.addListener(new BoundRunnable(provider, buffer, (byte)2), CameraXExecutors.directExecutor());
                    provider.pendingRequests.add(buffer);
                    // Listener on the buffer future itself, run on the encoder's executor rather
                    // than the completing thread.
                    buffer.addListener(new LinkedRunnable(provider, buffer, (byte)4), encoder.encoderExecutor);
                }
                return;
            }
            case 4: {
                SurfaceRequest.c((ValueConsumer)target, (Surface)argument);
                return;
            }
            // Any kind outside 0 to 4 removes the relay callback from the builder.
            default: {
                ((SessionConfig.Builder)argument).removeCameraCaptureCallback((CaptureCallbackRelay)target);
                return;
            }
        }
    }
}
