package io.sentry.android.replay;

import android.content.Context;

import io.sentry.IScopes;
import io.sentry.Integration;
import io.sentry.ReplayBreadcrumbConverter;
import io.sentry.ReplayController;
import io.sentry.SentryOptions;
import io.sentry.protocol.SentryId;
import io.sentry.transport.ICurrentDateProvider;

import java.io.Closeable;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the crash reporter's session-replay integration (sentry-android-replay is not served at the core's
 * version). The core creates it when this class is present; it records nothing, and keeps only its recording state.
 */
public final class ReplayIntegration implements Integration, ReplayController, Closeable {
    private volatile boolean recording;
    private ReplayBreadcrumbConverter breadcrumbConverter;

    public ReplayIntegration(Context context, ICurrentDateProvider dateProvider) {
    }

    /** The task posted to stop the recording while a caller waits on the latch. */
    public static void p(ReplayIntegration integration, CountDownLatch latch) {
        integration.stop();
        latch.countDown();
    }

    @Override public void register(IScopes scopes, SentryOptions options) { }
    @Override public void start() { recording = true; }
    @Override public void startBuffering() { recording = true; }
    @Override public void stop() { recording = false; }
    @Override public void pause() { }
    @Override public void resume() { }
    @Override public void flush() { }
    @Override public void enableDebugMaskingOverlay() { }
    @Override public void disableDebugMaskingOverlay() { }
    @Override public void onAppForegrounded(boolean restarted) { }
    @Override public void onAppBackgrounded() { }
    @Override public void onAppSessionEnded() { stop(); }
    @Override public boolean isRecording() { return recording; }
    @Override public SentryId captureReplay(Boolean isTerminating) { return SentryId.EMPTY_ID; }
    @Override public SentryId getReplayId() { return SentryId.EMPTY_ID; }
    @Override public void setBreadcrumbConverter(ReplayBreadcrumbConverter converter) { breadcrumbConverter = converter; }
    @Override public ReplayBreadcrumbConverter getBreadcrumbConverter() { return breadcrumbConverter; }
    @Override public boolean isDebugMaskingOverlayEnabled() { return false; }
    @Override public void registerTraceId(SentryId traceId) { }
    @Override public void registerSegmentName(String name) { }
    @Override public void close() { stop(); }
}
