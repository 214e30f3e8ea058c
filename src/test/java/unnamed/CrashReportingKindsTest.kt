/*
 * Drives Sentry Android library objects under Robolectric by handing each one, with a number, to a
 * small wrapper, running the wrapper, and then checking the object's state through its getters or,
 * for private fields, through LibraryFields. The tests share one application context, a no-op
 * logger and one frame-metrics collector, which the profilers are built with. Where a library
 * object reports outward, the test catches it: a dynamic proxy stands in for IScopes to collect
 * profile chunks, lists gather delivered bitmaps, files and observed statuses, and a custom
 * ILogger gathers warning texts. Sentry is closed after each test, which shuts down the global SDK
 * that SentryAndroid.init sets up.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.net.ConnectivityManager
import com.ixrevan.sentry.android.CrashReporterTask
import io.sentry.IConnectionStatusProvider
import io.sentry.IScopes
import io.sentry.NoOpLogger
import io.sentry.Sentry
import io.sentry.ProfileChunk
import io.sentry.SentryExecutorService
import io.sentry.SentryLevel
import io.sentry.SentryNanotimeDate
import io.sentry.SentryOptions
import io.sentry.android.core.AndroidContinuousProfiler
import io.sentry.android.core.AndroidProfiler
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.PerfettoProfiler
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryUserFeedbackDialog
import io.sentry.android.core.internal.profiling.ChunkRecord
import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.screenshot.PixelCopyStrategy
import io.sentry.android.replay.util.MaskRenderer
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.profiling.ProfileRecordingState
import io.sentry.protocol.SentryId
import io.sentry.time.MonotonicTicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer

/** The crash reporter's profiling, replay, feedback and connectivity kinds, run on the library's own objects. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingKindsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val logger = NoOpLogger.getInstance()
    /**
     * Shared by both profilers below, so each test run builds one collector per test instance.
     */
    private val frames = SentryFrameMetricsCollector(context, logger, BuildInfoProvider(logger))

    @After
    fun close() = Sentry.close()

    /** The timeout ends a started profile; a chunk is captured unless the profiler closed; Perfetto gives up its result; the first frame ends the app start. */
    @Test
    fun profilingKinds() {
        val profiler = AndroidProfiler(context.cacheDir.path, 10_000, frames, { SentryExecutorService() }, logger)
        // A non-null start result shows that a recording began, so the isRunning check that
        // follows tests that the wrapped run ended it rather than that it never started.
        assertNotNull(profiler.start())
        DispatchRunnable2(profiler, 4).run()
        // The private field is named by a string, so a renamed library field fails only when the
        // test runs.
        assertFalse(LibraryFields.get<Boolean>(profiler, "isRunning"))

        val continuous = AndroidContinuousProfiler(BuildInfoProvider(logger), frames, logger, context.cacheDir.path, 101) { SentryExecutorService() }
        val chunks = mutableListOf<ProfileChunk>()
        // The proxy implements IScopes without a real SDK: captureProfileChunk adds its first
        // argument to chunks, and every call, that one included, returns null.
        val scopes = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IScopes::class.java)) { _, method, args ->
            if (method.name == "captureProfileChunk") chunks += args[0] as ProfileChunk; null
        } as IScopes
        // New ids and a fresh temporary trace file; the same builder is passed to both runs so
        // that only the close in between differs.
        val builder = ProfileChunk.Builder(SentryId(), SentryId(), HashMap(), File.createTempFile("chunk", ".trace"), SentryNanotimeDate(), "android")
        DeferredDispatchTask(continuous, scopes, builder, SentryOptions(), 13).run()
        // After close(true) the second, identical run must capture nothing, so exactly one chunk,
        // the one from before closing, is expected.
        continuous.close(true)
        DeferredDispatchTask(continuous, scopes, builder, SentryOptions(), 13).run()
        assertEquals(1, chunks.size)

        val perfetto = PerfettoProfiler(context, logger, SentryExecutorService())
        val record = ChunkRecord(SentryId(), SentryNanotimeDate())
        record.setRecordingState(ProfileRecordingState.UNKNOWN)
        // The chunk record is set into the private field so the wrapped run has a record to read
        // and change.
        LibraryFields.set(perfetto, "chunkRecord", record)
        // With no result listener set yet, the run leaves the UNKNOWN state untouched.
        DispatchTask(perfetto, 4).run()
        assertEquals(ProfileRecordingState.UNKNOWN, record.recordingState)
        val results = mutableListOf<File?>()
        // Once a listener is installed, the same run hands it a single null file and moves the
        // record to NOT_RECORDED.
        LibraryFields.set(perfetto, "resultListener", Consumer<File?> { results += it })
        DispatchTask(perfetto, 4).run()
        assertEquals(listOf<File?>(null), results)
        assertEquals(ProfileRecordingState.NOT_RECORDED, record.recordingState)

        val metrics = AppStartMetrics.getInstance()
        // The app-start span needs a start time before the wrapped run can stop it; hasStopped
        // then shows that it ended.
        metrics.appStartTimeSpan.setStartedAt(android.os.SystemClock.uptimeMillis())
        DispatchTask(metrics, 5).run()
        assertTrue(metrics.appStartTimeSpan.hasStopped())
    }

    /** A screenshot is delivered and the next may follow; the frame and mask are freed; replay stops and waiters go on; Dart hears of the stop. */
    @Test
    fun replayKinds() {
        val delivered = mutableListOf<Bitmap>()
        val strategy = PixelCopyStrategy({ delivered += it }, 4, 4)
        // startDelivery returns true when a delivery may begin; calling it again after the run
        // shows the strategy accepts the next one.
        assertTrue(strategy.startDelivery())
        ReleaseRunnable(strategy, 13).run()
        // Exactly one bitmap is delivered, and it is the strategy's own screenshot object.
        assertEquals(listOf(strategy.screenshot), delivered)
        assertTrue(strategy.startDelivery())

        // Run on the same strategy, this wrapper leaves both the screenshot and the mask
        // renderer's private sample bitmap recycled; the sample is reached through two
        // private-field reads.
        DispatchRunnable2(strategy, 13).run()
        assertTrue(strategy.screenshot.isRecycled)
        assertTrue(LibraryFields.get<Bitmap>(LibraryFields.get<MaskRenderer>(strategy, "maskRenderer"), "sample").isRecycled)

        val replay = ReplayIntegration(context, null)
        // Starting gives the integration a recording for the wrapped run to stop.
        replay.start()
        // The latch starts at one; a count of zero after the run shows the wrapper released
        // whoever waits on it.
        val latch = CountDownLatch(1)
        TaskDispatcher(replay, latch, 13).run()
        assertFalse(replay.isRecording)
        assertEquals(0, latch.count)

        var stopped = 0
        DispatchTask(SentryFlutterReplayRecorder { stopped++ }, 13).run()
        // This recorder's callback throws; the run must not let the IllegalStateException escape
        // or the test would fail here, and stopped counts only the first recorder's call.
        DispatchTask(SentryFlutterReplayRecorder { throw IllegalStateException() }, 13).run()
        assertEquals(1, stopped)
    }

    /** A shake shows the feedback form on the resumed activity; the form shows only on a live activity; off Android the form handler warns. */
    @Test
    fun feedbackKinds() {
        // setup() creates, starts and resumes the activity, so it can host a dialog.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A DSN is set so init enables the SDK, and shake use is switched on so the integration
        // list holds a FeedbackShakeIntegration; single() fails if there is none or more than one.
        SentryAndroid.init(context) { it.dsn = "http://key@localhost:9/1"; it.feedbackOptions.isUseShakeGesture = true }
        val integration = Sentry.getCurrentScopes().options.integrations.filterIsInstance<FeedbackShakeIntegration>().single()
        // The resumed activity is handed over before the shake, giving the form a place to appear.
        integration.onActivityResumed(activity)
        MultiCallbackHandler(integration, 0).onShake()
        // Idling the main looper runs work the shake posted; only then is the latest dialog
        // checked.
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        val form = SentryUserFeedbackDialog.Builder(activity).create()
        TaskDispatcher(form, activity, 7).run()
        assertTrue(form.isShowing)
        // finish() marks the second activity as finishing, and the same wrapper then leaves its
        // form hidden.
        val finished = Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }
        val notShown = SentryUserFeedbackDialog.Builder(finished).create()
        TaskDispatcher(notShown, finished, 7).run()
        assertFalse(notShown.isShowing)

        val warnings = mutableListOf<String>()
        // Debug is on and the logger accepts every level so the warning is recorded; all three log
        // overloads keep just the message text and drop arguments and throwables.
        val warned = SentryOptions().apply {
            isDebug = true
            setLogger(object : io.sentry.ILogger {
                override fun log(level: SentryLevel, message: String, vararg args: Any?) { warnings += message }
                override fun log(level: SentryLevel, message: String, throwable: Throwable?) { warnings += message }
                override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) { warnings += message }
                override fun isEnabled(level: SentryLevel?) = true
            })
        }
        MultiChannelHandler(warned, 0).showForm(SentryId(), null)
        assertEquals(listOf("showForm() can only be called in Android."), warnings)
    }

    /** Closing the network callback unregisters it and keeps the observers; back in the foreground, the provider reads the network again, tells its observers and registers anew. */
    @Test
    fun connectivityKind() {
        // The executor is built from the same options and set on them before the provider exists,
        // so the provider's queued work runs on it.
        val options = SentryAndroidOptions().apply { executorService = SentryExecutorService(this) }
        val provider = AndroidConnectionStatusProvider(context, options, BuildInfoProvider(logger), MonotonicTicker { System.nanoTime() })
        val heard = mutableListOf<IConnectionStatusProvider.ConnectionStatus>()
        provider.addConnectionStatusObserver(IConnectionStatusProvider.IConnectionStatusObserver { heard += it })
        // Waiting on an empty task lets work already queued on this executor finish first, so the
        // callback registered there is in place before it is checked.
        options.executorService.submit {}.get()
        assertNotNull(provider.networkCallback)
        // This run unregisters and clears the callback while keeping the one observer.
        DispatchRunnable2(provider, 5).run()
        assertNull(provider.networkCallback)
        assertEquals(1, provider.statusObservers.size)

        // With no active network, the wrapped run reports DISCONNECTED to the observer exactly
        // once and registers a new callback.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ReleaseRunnable(provider, 8).run()
        assertEquals(listOf(IConnectionStatusProvider.ConnectionStatus.DISCONNECTED), heard)
        assertNotNull(provider.networkCallback)
    }

    /** The bundled crash reporter's task returns what its body computes. */
    @Test
    fun bundledReporterTask() {
        // The task body returns 42, and call() on the wrapper hands that value back unchanged.
        assertEquals(42, TaskCallable(CrashReporterTask { 42 }, 13).call())
    }
}
