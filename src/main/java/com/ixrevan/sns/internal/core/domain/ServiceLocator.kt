/*
 * Holds one session's context and core domain and builds each repository or helper only when first
 * read through its Lazy. The analytics, data, applicant and dynamic repositories take coreDomain,
 * the common repository and shared dependencies take context, and the log repository and sideness
 * resolver take nothing. uploadContext is the same core domain, typed as CoreDomain.
 */
package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.internal.core.common.SharedDependencies
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.log.LogRepository

/** The repositories of one SDK session. */
class ServiceLocator(@JvmField val context: Context, @JvmField val coreDomain: CoreDomainImpl) {
    @JvmField
    val commonRepository: Lazy<CommonRepository> = lazy { CommonRepositoryImpl(context) }

    @JvmField
    val analyticsRepository: Lazy<AnalyticsRepository> = lazy { AnalyticsRepository(coreDomain) }

    @JvmField
    val logRepository: Lazy<LogRepository> = lazy { LogRepository() }

    @JvmField
    val dataRepository: Lazy<DataRepository> = lazy { DataRepository(coreDomain) }

    @JvmField
    val applicantRepository: Lazy<ApplicantRepository> = lazy { ApplicantRepository(coreDomain) }

    @JvmField
    val dynamicRepository: Lazy<DynamicRepository> = lazy { DynamicRepository(coreDomain) }

    @JvmField
    internal val sidenessResolver: Lazy<DocumentSidenessResolver> = lazy { DocumentSidenessResolver() }

    @JvmField
    val sharedDependencies: Lazy<SharedDependencies> = lazy { SharedDependencies(context) }

    /** The session that uploads go out under. */
    @JvmField
    val uploadContext: CoreDomain = coreDomain
}
