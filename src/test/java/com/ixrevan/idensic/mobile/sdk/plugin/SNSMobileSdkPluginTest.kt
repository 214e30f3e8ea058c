/*
 * Tests drive the SDK from a Robolectric host activity the way Dart would: a test sends a method
 * call over the plugin's channel, or builds the SDK directly, then starts the SDK activity the
 * host launched and pumps the main looper until a condition holds. A handler installed before each
 * test stands in for Dart. It decodes the plugin's outgoing onLog and onEvent calls into two lists
 * that the assertions read. The backend server helper issues access tokens and records what the
 * SDK sent it. SDK shutdown runs after every test, so SDK-wide state such as its state and service
 * locator does not carry over.
 */
package com.ixrevan.idensic.mobile.sdk.plugin

import android.os.Looper
import com.ixrevan.idensic.mobile.sdk.plugin.extension.withLogTree
import com.ixrevan.log.logger.Logger
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationFragment
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.internal.log.LoggerType
import com.mtrading.traders_room.MainActivity
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

/** The SDK launched from Dart through the host's plugin, its session, events, logs and end. */
@RunWith(RobolectricTestRunner::class)
class SNSMobileSdkPluginTest {
    /**
     * Both directions use the standard method codec, so the test's messages decode only if the
     * plugin's channel uses this codec too.
     */
    private val codec = StandardMethodCodec.INSTANCE
    /**
     * Level and message of each onLog call in arrival order; tests search it with contains or any
     * rather than by position.
     */
    private val dartLogs = mutableListOf<Pair<String, String>>()
    /**
     * Event type and payload of each onEvent call; the payload may be null.
     */
    private val dartEvents = mutableListOf<Pair<String, Any?>>()
    private lateinit var host: MainActivity

    @Before
    fun startHostWithDartListening() {
        // setup() takes the host through create, start and resume, so its Flutter engine and the
        // plugin's channel exist before the handler is set.
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A message handler on the channel receives what native code sends towards Dart, so this
        // replaces the Dart side for every test.
        host.flutterEngine.dartExecutor.setDartMessageHandler(SNSMobileSdkPlugin.CHANNEL) { message, reply ->
            val call = codec.decodeMethodCall(message)
            if (call.method == "onLog") dartLogs += call.argument<String>("level")!! to call.argument<String>("message")!!
            if (call.method == "onEvent") dartEvents += call.argument<String>("eventType")!! to call.argument<Any>("payload")
            // Every message gets a null success envelope, which is what a Dart handler that
            // returns nothing would answer.
            reply.reply(codec.encodeSuccessEnvelope(null))
        }
    }

    @After
    fun shutdown() = SNSMobileSDK.shutdown()

    /** Sends Dart's launch call; the returned function gives its answer once there is one. */
    private fun launchFromDart(arguments: Map<String, Any?>): () -> Any? {
        // Stays null until the plugin replies, so callers poll the returned function through
        // idleUntil.
        var answer: Any? = null
        // The call is delivered as if Dart had sent it; an error envelope makes decodeEnvelope
        // throw FlutterException, which is kept as the answer so a test can read its code.
        host.flutterEngine.dartExecutor.handleMessageFromDart(
            SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(MethodCall("launch", arguments))
        ) { reply -> answer = try { codec.decodeEnvelope(reply) } catch (e: FlutterException) { e } }
        // Returning a function lets the caller open the SDK activity and idle before reading the
        // reply.
        return { answer }
    }

    private fun openSdkActivity(): SNSAppActivity {
        // Pops the intent the host started; if nothing was started it is null and the next line
        // fails.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SNSAppActivity::class.java.name, intent.component!!.className)
        // The SDK activity is built from that same intent, so it sees what the launch put into it.
        return Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
    }

    /**
     * Alternates 5 ms of main-looper time with 5 ms of real sleep, so both posted tasks and
     * background threads progress; fails with "timed out" after 10 s of real time.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
    }

    @Test
    fun launchFromDartStartsTheSessionSendsLogsToDartAndEndsWithTheResult() {
        val token = BackendServer.createApplicant()
        val answer = launchFromDart(mapOf("accessToken" to token, "locale" to "de", "strings" to mapOf("sns_title" to "Hallo")))
        val activity = openSdkActivity()
        // The Info "Session started" log is the signal that the init event has been sent.
        idleUntil { dartLogs.any { it.second == "Session started" } }

        // single() requires exactly one event for the session: Sdk/Init.
        val (path, payload) = BackendServer.applicant(token).events.single()
        assertEquals("Sdk/Init", path)
        assertTrue(payload["isRooted"] is Boolean)
        assertEquals(true, payload["isNFCAvailable"])
        assertEquals(listOf("sns_title"), payload["localStrings"])
        assertEquals(listOf("Sdk/Init" to payload), dartEvents)
        // The debug line is the path, a space, then the payload map's string form.
        assertTrue(dartLogs.contains("Debug" to "Sdk/Init $payload"))
        assertTrue(dartLogs.contains("Info" to "Session started"))

        // Backing out ends the flow; only then does the launch reply arrive, with success and
        // status Ready.
        activity.onBackPressed()
        idleUntil { answer() != null }
        assertEquals(mapOf("success" to true, "status" to "Ready"), answer())
        assertTrue(activity.isFinishing)
        // The SDK is already back to Initial here, before the shutdown that runs after the test.
        assertEquals(SNSSDKState.Initial, SNSMobileSDK.state)
        // Logs also reach the backend; endsWith is used because each stored line has more before
        // the message.
        assertTrue(BackendServer.applicant(token).logs.any { it.endsWith("Session started") })
    }

    /** The SDK activity opens the flow's first step: an e-mail verification starts its screen stack there. */
    @Test
    fun theSdkActivityShowsTheFlowsVerificationStep() {
        launchFromDart(mapOf("accessToken" to BackendServer.createApplicant(steps = listOf("EMAIL_VERIFICATION"))))
        val activity = openSdkActivity()
        // single() with a cast fails if the activity hosts anything besides one
        // VerificationFragment.
        idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
        val verification = activity.supportFragmentManager.fragments.single() as VerificationFragment
        // The e-mail screen lives in the verification fragment's child manager, so a second wait
        // is needed.
        idleUntil { verification.childFragmentManager.fragments.isNotEmpty() }
        assertTrue(verification.childFragmentManager.fragments.single() is EmailFragment)
    }

    @Test
    fun theInitEventFlagsACompromisedDevice() {
        val token = BackendServer.createApplicant()
        // Sets Build.TAGS to the value root checks commonly treat as a sign of a modified build,
        // so isRooted must be true.
        ShadowBuild.setTags("test-keys")
        launchFromDart(mapOf("accessToken" to token))
        // The shell checks run once, here, so the init's 1.5 s check reads their result even on a loaded machine.
        SNSMobileSDK.serviceLocator!!.commonRepository.value.sensitive.rootDetectionConfig.value
        openSdkActivity()
        // Ready is reached only after init, so the init event is recorded by then.
        idleUntil { SNSMobileSDK.state == SNSSDKState.Ready }
        assertEquals(true, BackendServer.applicant(token).events.single().second["isRooted"])
    }

    @Test
    fun launchWithoutTokenIsRefusedAndOpensNothing() {
        // No accessToken is given, so the plugin must refuse.
        val answer = launchFromDart(mapOf("locale" to "en"))
        idleUntil { answer() != null }
        // The refusal is an error envelope whose code is "launch".
        assertEquals("launch", (answer() as FlutterException).code)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun failingRepositoryCallsAreLoggedToDartAsErrors() {
        // The backend does not know this token, so each repository call fails with 401.
        launchFromDart(mapOf("accessToken" to "not-issued"))
        openSdkActivity()
        idleUntil { dartLogs.any { it.second == "Session started" } }
        assertTrue(dartLogs.contains("Error" to "Failed to send Sdk/Init: 401 Unauthorized: unknown access token"))
        // Shutdown tries to ship the buffered log with the same token; waiting for its error
        // proves that failure is reported to Dart too.
        SNSMobileSDK.shutdown()
        idleUntil { dartLogs.any { it == "Error" to "Failed to ship the log" } }
    }

    @Test
    fun aNullLogTreeLeavesTheBuilderUnchanged() {
        val builder = SNSMobileSDK.Builder(host).withAccessToken(BackendServer.createApplicant())
        // Passing null returns the same builder instance.
        assertSame(builder, builder.withLogTree(null as Logger?))
        builder.build().launch()
        // Launching then registers no LOG_TREE logger.
        assertEquals(null, LoggerRegistry.loggers[LoggerType.LOG_TREE])
    }

    @Test
    fun aFailingCompleteHandlerIsLoggedAndTheSdkStillShutsDown() {
        // Only e() records lines, as "tag: message".
        val lines = mutableListOf<String>()
        SNSMobileSDK.Builder(host)
            .withAccessToken(BackendServer.createApplicant())
            .withCompleteHandler { _, _ -> throw IllegalStateException("host failed") }
            .withLogTree(object : Logger {
                override fun v(tag: String, message: String, throwable: Throwable?) {}
                override fun d(tag: String, message: String, throwable: Throwable?) {}
                override fun i(tag: String, message: String, throwable: Throwable?) {}
                override fun w(tag: String, message: String, throwable: Throwable?) {}
                override fun e(tag: String, message: String, throwable: Throwable?) { lines += "$tag: $message" }
            })
            .build().launch()
        // Backing out finishes the flow and calls the complete handler.
        openSdkActivity().onBackPressed()
        // A null service locator marks that shutdown has finished.
        idleUntil { SNSMobileSDK.serviceLocator == null }
        // Exactly one error line: the handler's message, under the view model's tag.
        assertEquals(listOf("SNSAppViewModel2: host failed"), lines)
    }
}
