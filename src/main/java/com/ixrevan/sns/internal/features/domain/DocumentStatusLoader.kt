/*
 * Loads the status text for one document. It finds the configured ID document entry whose type
 * matches the document, and uses that entry's fixed country to fetch applicant statuses. When no
 * entry matches, it uses "-" instead. It then picks the status for the configured locale language.
 * Any exception becomes a failed Result rather than propagating.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentStatus
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class DocumentStatusLoader(
    private val document: Document,
    private val applicantRepository: ApplicantRepository,
    private val dynamicRepository: DynamicRepository,
) {

    suspend fun getDocumentResult(): Result<DocumentStatus> {
        return try {
            val dynamicConfig = dynamicRepository.getDynamicConfig(false)
            val actualDocumentTypes = dynamicConfig.documentsConfig().idDocSet
            val type = actualDocumentTypes.firstOrNull {
                it.documentType == document.type
            }?.fixedCountry ?: "-"
            val applicantStatuses = applicantRepository.getApplicantStatuses(type)
            val currentLanguage = dynamicConfig.locale()?.lang
            // If localizedStatuses is null, or has no entry for the current language (including a
            // null language), the default status is used.
            val docStatus = applicantStatuses.localizedStatuses?.get(currentLanguage) ?: applicantStatuses.defaultStatus
            Result.success(docStatus)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
