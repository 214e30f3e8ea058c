package com.ixrevan.idensic.mobile.sdk.plugin.bridge

import com.ixrevan.idensic.mobile.sdk.plugin.logger.SNSLogLevel
import io.flutter.plugin.common.MethodChannel

/** Calls the Dart side of the SDK plugin. */
class SNSPluginRemoteMethodBridge(private val channel: MethodChannel) {
    fun onLog(level: SNSLogLevel, message: String) {
        channel.invokeMethod("onLog", mapOf("level" to level.remoteLevel, "message" to message))
    }
}
