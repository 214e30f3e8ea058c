/*
 * Sends every Logger call to the method bridge as an SNSLogLevel and message. Each of the five
 * overrides maps its own level and forwards through one private helper, which calls the bridge's
 * onLog. The tag and throwable are dropped, so only the level and message text ever reach the
 * bridge.
 */
package com.ixrevan.idensic.mobile.sdk.plugin.logger

import com.ixrevan.idensic.mobile.sdk.plugin.bridge.SNSPluginRemoteMethodBridge
import com.ixrevan.log.logger.Logger

class FlutterLoggerAdapter(
    private val methodBridge: SNSPluginRemoteMethodBridge
): Logger {

    /**
     * All overrides funnel through this helper, so this is the single place that decides how a
     * message reaches the bridge.
     */
    private fun log(level: SNSLogLevel, message: String) = methodBridge.onLog(level, message)

    override fun d(tag: String, message: String, throwable: Throwable?) = log(SNSLogLevel.Debug, message)

    override fun e(tag: String, message: String, throwable: Throwable?) = log(SNSLogLevel.Error, message)

    override fun i(tag: String, message: String, throwable: Throwable?) = log(SNSLogLevel.Info, message)

    override fun v(tag: String, message: String, throwable: Throwable?) = log(SNSLogLevel.Verbose, message)

    override fun w(tag: String, message: String, throwable: Throwable?) = log(SNSLogLevel.Warning, message)
}
