/*
 * Drives an identity-verification SDK launch through Robolectric and prints each stage instead of
 * asserting. The host engine's DartExecutor plays Dart. A message handler on the plugin channel
 * logs and acknowledges every call the plugin sends back, and handleMessageFromDart delivers the
 * "launch" call. The launch starts an activity, which the test builds by hand from the host's
 * recorded intent. The test then polls the main looper until the SDK is ready, the first screen
 * has child fragments, and pressing back has produced a reply to the launch call.
 */
package com.mtrading.traders_room

import android.os.Looper
import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The SDK started by hand (README): Dart's launch through the SDK plugin, the SDK's activity and session, the screen
 * of the flow's step, the log lines and the result that reach Dart when the user closes the SDK.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartSdk {
    @Test
    fun launch() {
        val codec = StandardMethodCodec.INSTANCE
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = host.flutterEngine.dartExecutor
        // Every call is answered with a null success envelope, so the plugin's sends toward Dart
        // complete instead of waiting on a reply.
        dart.setDartMessageHandler(SNSMobileSdkPlugin.CHANNEL) { message, reply ->
            val call = codec.decodeMethodCall(message)
            println("Dart <- ${call.method} ${call.arguments}")
            reply.reply(codec.encodeSuccessEnvelope(null))
        }
        val arguments = mapOf("accessToken" to BackendServer.createApplicant(steps = listOf("EMAIL_VERIFICATION")), "locale" to "en")
        println("Dart -> launch $arguments")
        var result: Any? = null
        // This callback runs only when the plugin answers launch; until then result stays null,
        // and the last wait polls on that.
        dart.handleMessageFromDart(SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(MethodCall("launch", arguments))) {
            result = codec.decodeEnvelope(it)
        }
        val intent = shadowOf(host).nextStartedActivity
        println("started: ${intent.component?.className}")
        val sdk = Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
        // Waits up to 200 rounds of 10 ms of looper time plus a 10 ms real sleep so background
        // work can land; once the state is Ready, later rounds do nothing.
        repeat(200) { if (SNSMobileSDK.state.name != "Ready") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) } }
        println("SDK state: ${SNSMobileSDK.state}")
        repeat(200) { if (sdk.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments.isNullOrEmpty()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) } }
        sdk.supportFragmentManager.fragments.forEach { screen ->
            println("SDK screen: ${screen.javaClass.simpleName} > ${screen.childFragmentManager.fragments.map { it.javaClass.simpleName }}")
        }
        sdk.onBackPressed()
        repeat(200) { if (result == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) } }
        println("Dart <- launch result: $result; SDK activity finishing: ${sdk.isFinishing}")
    }
}
