package io.sentry.flutter;

/**
 * Stand-in for the sentry_flutter plugin's session-replay recorder (not served): the Dart side
 * records the replay, so the recorder only holds the callbacks that tell Dart of native replay
 * changes; {@code a} is the member the native stop callback reads.
 */
public final class SentryFlutterReplayRecorder {
    /** What Dart is told by the native side. */
    public interface ReplayRecorderCallbacks {
        void replayStopped();
    }

    public final ReplayRecorderCallbacks a;

    public SentryFlutterReplayRecorder(ReplayRecorderCallbacks callbacks) {
        this.a = callbacks;
    }
}
