package com.ixrevan.idensic.mobile.sdk.plugin.bridge

import com.ixrevan.idensic.mobile.sdk.plugin.logger.SNSLogLevel
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import io.flutter.plugin.common.MethodChannel

/** Calls the Dart side of the SDK plugin. */
class SNSPluginRemoteMethodBridge(private val channel: MethodChannel) {
    fun onLog(level: SNSLogLevel, message: String) {
        channel.invokeMethod("onLog", mapOf("level" to level.remoteLevel, "message" to message))
    }

    /** Payload values that Dart's codec can't carry go as their name (an enum such as the screen an event came from). */
    fun onEvent(event: SNSTrackEvents) {
        val payload = event.payload.mapValues { (_, value) -> if (value is Enum<*>) value.name else value }
        channel.invokeMethod("onEvent", mapOf("eventType" to event.eventType, "payload" to payload))
    }
}
