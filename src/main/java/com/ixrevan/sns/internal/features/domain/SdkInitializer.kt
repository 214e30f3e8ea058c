/*
 * Prepares SDK-wide analytics and logging, then sends one SDK init analytics event. initialize
 * points the shared Analytics object at the injected repository and clears its pending events. It
 * also registers a logger under the KIBANA type. On the IO dispatcher, it builds a payload of
 * feature flags, module presence found by class lookup, theme use, local string keys and the
 * customization source. The environment check runs under a time limit, and its result is cached in
 * this instance.
 */
package com.ixrevan.sns.internal.features.domain

import android.content.Context
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.analytics.Analytics
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.analytics.Domain
import com.ixrevan.sns.internal.core.analytics.SdkEvent
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.common.ReflectionUtils
import com.ixrevan.sns.internal.core.common.isDkaEnabled
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.core.domain.CoreDomainImpl
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.log.LogRepository
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logger.KibanaLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class SdkInitializer(
    val context: Context,
    private val analyticsRepository: AnalyticsRepository,
    val commonRepository: CommonRepository,
    private val logRepository: LogRepository,
    coreDomain: CoreDomainImpl,
) {

    /**
     * Kept under the CoreDomain interface type, so the rest of the class depends only on that
     * interface.
     */
    private val coreDomain: CoreDomain = coreDomain

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Marked volatile so that a result written on an IO thread is visible to later calls; null
     * means no check has finished in time yet.
     */
    @Volatile
    private var rootedCache: Boolean? = null

    suspend fun initialize() {
        // patch analytics repo
        Analytics.repository = analyticsRepository
        Analytics.pendingEvents.clear()

        // patch logger repo
        val logger = KibanaLogger(logRepository, coreDomain, context.cacheDir)
        LoggerRegistry.loggers[LoggerType.KIBANA] = logger

        val isDKA = isDkaEnabled(context)

        withContext(dispatcher) {
            val params = mutableMapOf<String, Any>(
                "isDKAEnabled" to isDKA,
                "isRooted" to checkRootedWithTimeout(),
                "isVideoIdentAvailable" to ReflectionUtils.isClassAvailable("com.ixrevan.sns.videoident.BuildConfig"),
                "isEidAvailable" to ReflectionUtils.isClassAvailable("com.ixrevan.sns.eid.BuildConfig"),
                "isNFCAvailable" to ReflectionUtils.isClassAvailable("com.ixrevan.sns.nfc.BuildConfig"),
                "isDynamicFeatureAvailable" to ReflectionUtils.isClassAvailable("com.ixrevan.sns.dynamicfeature.BuildConfig"),
                "isFishermanAvailable" to ReflectionUtils.isClassAvailable("com.ixrevan.sns.fisherman.BuildConfig"),
                "isXmlThemeUsed" to SNSMobileSDK.xmlThemeUsed,
                "kotlinVersion" to "2.4.21"
            ).apply {
                // Only the string keys are reported. The entry is left out when the config or its
                // strings are absent or empty.
                val localStrings = FormJsonConfig.conf?.strings?.keys?.toList()
                if (!localStrings.isNullOrEmpty()) {
                    put("localStrings", localStrings)
                }

                SNSMobileSDK.customizationSource?.let { source ->
                    put("sdkCustomizationSource", source.type)
                }
            }
            val event = AnalyticsEvent()
            event.path.add(Domain.Sdk)
            event.path.add(SdkEvent.Init)
            event.payload = params.toMap()
            event.send(false)
        }
    }

    private suspend fun checkRootedWithTimeout(): Boolean {
        // A cached result is returned at once, without running the check again.
        rootedCache?.let { return it }
        // If the check runs longer than 1500 ms, the blocking call is interrupted and false is
        // returned. That false is not cached, so the next call tries the check again.
        return withTimeoutOrNull(1500L) {
            runInterruptible(dispatcher) {
                EnvironmentCheck.hasSecurityIssues(state = this@SdkInitializer)
            }
        }?.also { rootedCache = it } ?: false
    }
}
