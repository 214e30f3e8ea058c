package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.LoggerRegistry

/** The session's applicant and flow configuration (which sets the feature flags), fetched once and again when forced. */
class DataRepository(private val coreDomain: CoreDomain) : DynamicDataRepository {
    private var applicant: Applicant? = null
    private var config: AppConfig? = null

    override suspend fun getApplicant(force: Boolean): DataResult<Applicant> = applicant?.takeIf { !force }?.let { DataResult(it) }
        ?: fetch(coreDomain) { Applicant(it.id, it.steps, it.logoUrl).also { applicant = it } }

    suspend fun getConfig(force: Boolean): DataResult<AppConfig> = config?.takeIf { !force }?.let { DataResult(it) }
        ?: fetch(coreDomain) { record ->
            FeatureFlags.enabled = record.featureFlags
            AppConfig(record.flowName, record.introSteps).also { config = it }
        }
}

/** Reads the session's applicant on the backend; a refusal is logged and answered as the result's error. */
internal fun <T> fetch(coreDomain: CoreDomain, map: (BackendServer.Applicant) -> T): DataResult<T> = try {
    DataResult(map(BackendServer.applicant(coreDomain.accessToken)))
} catch (e: Exception) {
    LoggerRegistry.e("Repository", "Fetch failed: ${e.message}", e)
    DataResult(null, e)
}
