package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.backend.ApplicantDataServer
import com.ixrevan.sns.backend.MrtdServer
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentStatus
import com.ixrevan.sns.internal.features.data.model.common.DocSetType
import com.ixrevan.sns.internal.features.data.model.common.MrtdConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionData
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionResponse
import com.ixrevan.sns.internal.features.data.repository.dynamic.fetch
import com.ixrevan.sns.internal.features.data.model.common.Question
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A field the personal-data step asks for: its [name], whether it is [required], the [pattern] its value matches. */
data class FieldDefinition(val name: String, val required: Boolean, val pattern: String?)

/** The personal-data step's [fields] and the values the service has in [info]. */
class ApplicantData(val fields: List<FieldDefinition>, val info: Map<String, String>)

/** The status text of documents by language, and the one to show when the language has none. */
class ApplicantStatuses(val localizedStatuses: Map<String, DocumentStatus>?, val defaultStatus: DocumentStatus)

/** The session applicant's personal data, documents and the countries the service knows; a refusal is thrown. */
class ApplicantRepository(private val coreDomain: CoreDomain) {
    private val token get() = coreDomain.accessToken

    suspend fun getApplicantData(): ApplicantData = ApplicantData(
        ApplicantDataServer.fields(token).map { FieldDefinition(it.name, it.required, it.pattern) },
        ApplicantDataServer.info(token),
    )

    /** Sends the form's [values]; answers what the service now has. */
    suspend fun submitApplicantData(values: Map<String, String?>): Map<String, String> = ApplicantDataServer.submit(token, values)

    suspend fun getDocuments(): List<Document> = ApplicantDataServer.documents(token).map {
        Document(DocSetType(it.type), it.country, it.submitted, it.rejected)
    }

    /** The status texts of the applicant's documents of [country] ("-" for any). */
    suspend fun getApplicantStatuses(country: String): ApplicantStatuses = ApplicantDataServer.statuses(token, country).let { (byLang, default) ->
        ApplicantStatuses(byLang.mapValues { DocumentStatus(it.value) }, DocumentStatus(default))
    }

    /** The flow's questionnaire with the answers the service has. */
    suspend fun getQuestionnaire(): QuestionnaireModel = QuestionnaireModel(
        ApplicantDataServer.questionnaire(token).map { Question(it.id, it.title, it.required, it.options, it.multiple) },
        ApplicantDataServer.answers(token),
    )

    suspend fun submitQuestionnaire(answers: Map<String, Any?>) = ApplicantDataServer.submitQuestionnaire(token, answers)

    /** The countries the service knows, code to name; asked off the main thread. */
    suspend fun getCountries(): Map<String, String> = withContext(Dispatchers.IO) { ApplicantDataServer.countries }

    /** The regions of [country], code to name; asked off the main thread. */
    suspend fun getRegions(country: String): Map<String, String> = withContext(Dispatchers.IO) { ApplicantDataServer.regions(country) }

    /** The countries the current step takes documents from, with their document types; null when it takes none. */
    suspend fun countriesWithAttachmentsByCurrentStep(): List<CountryAttachments>? =
        ApplicantDataServer.countriesWithAttachments(token).map { CountryAttachments(it.key, it.value) }.takeIf { it.isNotEmpty() }

    /** The flow's chip-read mode and the sessions of the applicant's uploaded documents. */
    suspend fun getMrtdSessions(): DataResult<Pair<MrtdConfig, ArrayList<MrtdSessionData>>> = fetch(coreDomain) {
        val applicant = MrtdServer.applicant(coreDomain.accessToken)
        MrtdConfig(applicant.nfcMode) to applicant.sessions.mapTo(ArrayList()) {
            MrtdSessionData(it.idDocType, it.country, it.imageId, MrtdSessionResponse(it.reader, it.sessionId, it.mrtdSeed,
                it.attempts, null, null, it.documentNumber, it.birthDate, it.expirationDate, it.sessionId, null), it.optional)
        }
    }

    /** Which data groups the backend wants read in [sessionId]; null for the reader's own choice. */
    suspend fun getMrtdServerConfig(sessionId: String?): String? =
        MrtdServer.applicant(coreDomain.accessToken).sessions.firstOrNull { it.sessionId == sessionId }?.dataGroups

    /** Hands the data groups read in [sessionId] (by number, 0 for EF.COM) to the backend. */
    suspend fun submitMrtdData(sessionId: String?, files: Map<Int, ByteArray>) =
        MrtdServer.submitRead(coreDomain.accessToken, checkNotNull(sessionId), files)

    suspend fun reportMrtdError(imageId: String?, code: String) = MrtdServer.reportError(coreDomain.accessToken, imageId, code)
}

/** A [country] and the document types taken from it. */
class CountryAttachments(val country: String, val idDocTypes: List<String>)
