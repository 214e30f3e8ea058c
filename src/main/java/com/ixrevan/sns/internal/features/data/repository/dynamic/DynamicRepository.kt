package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.backend.ApplicantDataServer
import com.ixrevan.sns.backend.MrtdServer
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.features.data.model.common.DocSetType

/** The session's texts in its language; the host's own strings replace the backend's of the same key. */
class DynamicRepository(private val coreDomain: CoreDomain) {
    private var strings: DynamicStrings? = null

    /** Texts in English where the session's language has none. */
    suspend fun getStrings(force: Boolean = false): DataResult<DynamicStrings> = strings?.takeIf { !force }?.let { DataResult(it) }
        ?: fetch(coreDomain) { record ->
            val backend = record.strings[coreDomain.locale.language] ?: record.strings["en"].orEmpty()
            DynamicStrings(backend + FormJsonConfig.conf?.strings.orEmpty()).also { strings = it }
        }

    private var config: DynamicConfig? = null

    /** The flow's document set and the session's language; a refusal is thrown. */
    suspend fun getDynamicConfig(force: Boolean): DynamicConfig = config?.takeIf { !force }
        ?: DynamicConfig(
            ApplicantDataServer.documents(coreDomain.accessToken).map { IdDocSetEntry(DocSetType(it.type), it.country) },
            coreDomain.locale.language,
        ).also { config = it }

    suspend fun getDocumentInfo(force: Boolean): DataResult<DocumentInfo> = fetch(coreDomain) {
        val applicant = MrtdServer.applicant(coreDomain.accessToken)
        DocumentInfo(ClientInfo(applicant.clientUrl, applicant.clientId))
    }
}

/** A document the flow asks for; [fixedCountry] when the flow fixes its country. */
class IdDocSetEntry(val documentType: DocSetType, val fixedCountry: String?)

class DocumentsConfig(val idDocSet: List<IdDocSetEntry>)

class SdkLanguage(val lang: String)

/** The flow's settings for the session: its documents and the language. */
class DynamicConfig(private val idDocSet: List<IdDocSetEntry>, private val lang: String) {
    fun documentsConfig() = DocumentsConfig(idDocSet)

    fun locale(): SdkLanguage? = SdkLanguage(lang)
}

/** The session's document settings: the chip-read connector's client. */
class DocumentInfo(val clientInfo: ClientInfo?)

class ClientInfo(val clientUrl: String?, val clientId: String?)
