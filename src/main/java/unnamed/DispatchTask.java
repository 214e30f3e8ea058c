/*
 * A single Runnable that performs one of seven actions, chosen by the kind byte passed with the
 * target. The actions are stopping audio input, draining a serial executor, signalling end of
 * encoder input, a SurfaceRequest step, a profiler timeout, a first-frame notification and
 * stopping a replay recorder. run casts target to the type its kind expects, so a mismatched
 * target fails with ClassCastException.
 */
package unnamed;

import android.util.Log;

import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.futures.Futures;

import io.sentry.SentryLevel;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchTask implements Runnable {
    public final byte kind;
    public final Object target;

    public DispatchTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioInput audioInput = (AudioInput) this.target;
                // Only ordinals 1 and 2 do anything. Ordinal 1 moves to CONFIGURED and stops
                // reading, ordinal 2 only logs that stop after release has no effect, and every
                // other state returns silently.
                switch (audioInput.state.ordinal()) {
                    case 1:
                        audioInput.setState(AudioInput.State.CONFIGURED);
                        audioInput.stopReading();
                        return;
                    case 2:
                        Logger.w("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                        return;
                    default:
                        return;
                }
            case 1:
                ExecutorUtils.SerialExecutor serialExecutor = (ExecutorUtils.SerialExecutor) this.target;
                Executor executor = serialExecutor.executor;
                ConcurrentLinkedQueue<Runnable> tasks = serialExecutor.tasks;
                AtomicBoolean running = serialExecutor.running;
                // The flag lets only one run drain at a time. A run that loses the race returns at
                // once, and the current holder resubmits in its finally block if tasks remain.
                if (running.compareAndSet(false, true)) {
                    try {
                        // At most one task runs per pass, even when the queue holds more.
                        Runnable task = tasks.poll();
                        if (task != null) {
                            task.run();
                        }
                        return;
                    } finally {
                        // The flag is cleared before the emptiness check, then a fresh kind-1 task
                        // is submitted for any leftovers. With three queued tasks, the queue
                        // drains over three separate passes on the executor, and a task that
                        // throws still triggers the resubmission.
                        running.set(false);
                        if (!tasks.isEmpty()) {
                            executor.execute(new DispatchTask(serialExecutor, (byte) 1));
                        }
                    }
                } else {
                    return;
                }
            case 2:
                MediaEncoder encoder = (MediaEncoder) this.target;
                Logger.d(encoder.tag, "signalEndOfInputStream");
                // The end-of-stream work runs in EndOfStreamCallback once an input buffer is
                // acquired, on the encoder's own executor.
                Futures.addCallback(encoder.acquireInputBuffer(), new EndOfStreamCallback(encoder), encoder.encoderExecutor);
                return;
            case 3:
                SurfaceRequest.b((SurfaceRequest) this.target);
                return;
            case 4:
                io.sentry.android.core.PerfettoProfiler profiler = (io.sentry.android.core.PerfettoProfiler) this.target;
                boolean timedOut = false;
                // The check and replacement of the result listener happen under the lock, while the chunk state is
                // set outside it and only when this run timed out.
                synchronized (LibraryFields.<Object>get(profiler, "profilingResultLock")) {
                    java.util.function.Consumer<java.io.File> resultListener = LibraryFields.get(profiler, "resultListener");
                    if (resultListener != null) {
                        LibraryFields.<io.sentry.ILogger>get(profiler, "logger").log(SentryLevel.WARNING, "Timed out waiting for Perfetto profiling result.");
                        resultListener.accept(null);
                        // The replacement listener deletes any trace file that arrives after the
                        // timeout instead of delivering it.
                        LibraryFields.set(profiler, "resultListener", (java.util.function.Consumer<java.io.File>) file -> LibraryFields.call(profiler, "deleteTraceFile", new Class<?>[] {java.io.File.class}, file));
                        timedOut = true;
                    }
                }
                if (timedOut) {
                    io.sentry.android.core.internal.profiling.ChunkRecord listener = LibraryFields.get(profiler, "chunkRecord");
                    if (listener != null) {
                        listener.setRecordingState(io.sentry.profiling.ProfileRecordingState.NOT_RECORDED);
                    }
                    return;
                }
                return;
            case 5:
                LibraryFields.call((io.sentry.android.core.performance.AppStartMetrics) this.target, "onFirstFrameDrawn", new Class<?>[0]);
                return;
            default:
                io.sentry.flutter.SentryFlutterReplayRecorder replay = (io.sentry.flutter.SentryFlutterReplayRecorder) this.target;
                try {
                    replay.a.replayStopped();
                    return;
                } catch (Exception e) {
                    // A failure to stop the recorder is logged as a warning and not rethrown.
                    Log.w("Sentry", "Failed to stop replay recorder", e);
                    return;
                }
        }
    }
}
