package com.ixrevan.sns.core

import android.app.Activity
import android.content.Intent
import com.ixrevan.log.logger.Logger
import com.ixrevan.sns.core.data.listener.SNSCompleteHandler
import com.ixrevan.sns.core.data.listener.SNSEventHandler
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.internal.core.analytics.Analytics
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.domain.CoreDomainImpl
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logger.KibanaLogger
import java.util.Locale
import kotlinx.serialization.Serializable

/** The SDK's entry: the host builds it, launches it, and gets the result through its complete handler. */
@Serializable
object SNSMobileSDK {
    /** Whether the host themes the SDK with XML styles. */
    var xmlThemeUsed: Boolean = false

    /** Where the host's customization comes from, if it gives one. */
    var customizationSource: CustomizationSource? = null

    var completeHandler: SNSCompleteHandler? = null
        private set

    var eventHandler: SNSEventHandler? = null
        private set

    var state: SNSSDKState = SNSSDKState.Initial
        internal set

    /** The running session's repositories; null when no session runs. */
    var serviceLocator: ServiceLocator? = null
        private set

    class CustomizationSource(val type: String)

    class Builder(private val activity: Activity) {
        private var accessToken: String? = null
        private var locale: Locale = Locale.getDefault()
        private var conf: SNSInitConfig? = null
        private var completeHandler: SNSCompleteHandler? = null
        private var eventHandler: SNSEventHandler? = null
        private var logTree: Logger? = null

        fun withAccessToken(accessToken: String?): Builder = apply { this.accessToken = accessToken }

        fun withLocale(locale: Locale): Builder = apply { this.locale = locale }

        fun withConf(conf: SNSInitConfig): Builder = apply { this.conf = conf }

        fun withCompleteHandler(handler: SNSCompleteHandler): Builder = apply { completeHandler = handler }

        fun withEventHandler(handler: SNSEventHandler): Builder = apply { eventHandler = handler }

        fun withLogTree(logTree: Logger): Builder = apply { this.logTree = logTree }

        /** Fails without an access token. */
        fun build(): SDK {
            val token = accessToken
            require(!token.isNullOrBlank()) { "An access token is required" }
            return SDK(activity, CoreDomainImpl(token, locale), conf, completeHandler, eventHandler, logTree)
        }
    }

    class SDK internal constructor(
        private val activity: Activity,
        private val coreDomain: CoreDomainImpl,
        private val conf: SNSInitConfig?,
        private val completeHandler: SNSCompleteHandler?,
        private val eventHandler: SNSEventHandler?,
        private val logTree: Logger?,
    ) {
        /** Ends a running session, starts this one and opens the SDK's screen. */
        fun launch() {
            shutdown()
            SNSMobileSDK.completeHandler = completeHandler
            SNSMobileSDK.eventHandler = eventHandler
            logTree?.let { LoggerRegistry.loggers[LoggerType.LOG_TREE] = it }
            FormJsonConfig.conf = conf
            serviceLocator = ServiceLocator(activity.applicationContext, coreDomain)
            activity.startActivity(Intent(activity, SNSAppActivity::class.java))
        }
    }

    /** The SDK's serializer, made once when first asked for. */
    @JvmStatic
    fun createLazyValue() = serializer()

    /** Ends the session: ships the remote log and lets go of the host's handlers, log tree and settings. */
    fun shutdown() {
        (LoggerRegistry.loggers.remove(LoggerType.KIBANA) as? KibanaLogger)?.runCatching { flush() }
            ?.onFailure { LoggerRegistry.e("SNSMobileSDK", "Failed to ship the log", it) }
        LoggerRegistry.loggers.remove(LoggerType.LOG_TREE)
        Analytics.repository = null
        Analytics.eventListener = null
        FormJsonConfig.conf = null
        FeatureFlags.enabled = emptySet()
        completeHandler = null
        eventHandler = null
        serviceLocator = null
        state = SNSSDKState.Initial
    }
}
