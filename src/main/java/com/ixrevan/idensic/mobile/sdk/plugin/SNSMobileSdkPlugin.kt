/*
 * Connects a Flutter method channel to the SDK. A Dart `launch` call is turned into a configured
 * builder and the SDK is launched, and that same call's result is answered later from the complete
 * handler with the success flag and the state's name. The bridge shares the channel, so log lines
 * and events go back to Dart over it while the flow runs.
 */
package com.ixrevan.idensic.mobile.sdk.plugin

import android.app.Activity
import com.ixrevan.idensic.mobile.sdk.plugin.bridge.SNSPluginRemoteMethodBridge
import com.ixrevan.idensic.mobile.sdk.plugin.logger.FlutterLoggerAdapter
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSDocumentDefinition
import com.ixrevan.sns.core.data.model.SNSInitConfig
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Locale

/**
 * The SDK's Flutter plugin. Dart's `launch` (accessToken, locale, strings) builds and launches the SDK and is
 * answered with the result when the flow ends; log lines go to Dart's `onLog`, SDK events to its `onEvent`.
 */
class SNSMobileSdkPlugin(private val activity: Activity, messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    private val channel = MethodChannel(messenger, CHANNEL)
    private val bridge = SNSPluginRemoteMethodBridge(channel)

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any method other than launch is answered as not implemented, and nothing is built.
        if (call.method != "launch") return result.notImplemented()
        val sdk = try {
            // A missing locale falls back to the device default, and a tag such as "de-AT" is
            // parsed with forLanguageTag. The strings and the preferred definitions go into one
            // SNSInitConfig.
            SNSMobileSDK.Builder(activity)
                .withAccessToken(call.argument("accessToken"))
                .withLocale(call.argument<String>("locale")?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault())
                .withConf(SNSInitConfig(call.argument("strings"), preferredDocumentDefinitions(call.argument("preferredDocumentDefinitions"))))
                .withCompleteHandler { completion, state ->
                    result.success(mapOf("success" to (completion is SNSCompletionResult.SuccessTermination), "status" to state.name))
                }
                .withEventHandler { bridge.onEvent(it) }
                .withLogTree(FlutterLoggerAdapter(bridge))
                .build()
        } catch (e: IllegalArgumentException) {
            // build requires a non-blank access token, so a missing one ends the call here with a
            // "launch" error and nothing is launched.
            return result.error("launch", e.message, null)
        }
        // The result stays open here and is answered by the complete handler.
        sdk.launch()
    }

    /** Dart's definitions, by document type: maps of idDocType and country. */
    private fun preferredDocumentDefinitions(definitions: Map<String, Map<String, String?>>?) =
        definitions?.mapValues { (_, definition) -> SNSDocumentDefinition(definition["idDocType"], definition["country"]) }

    companion object {
        const val CHANNEL = "idensic_mobile_sdk_plugin"
    }
}
