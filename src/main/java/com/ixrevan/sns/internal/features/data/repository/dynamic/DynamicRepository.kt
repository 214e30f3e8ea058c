package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.backend.MrtdServer
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult

/** The session's texts in its language; the host's own strings replace the backend's of the same key. */
class DynamicRepository(private val coreDomain: CoreDomain) {
    private var strings: DynamicStrings? = null

    /** Texts in English where the session's language has none. */
    suspend fun getStrings(force: Boolean = false): DataResult<DynamicStrings> = strings?.takeIf { !force }?.let { DataResult(it) }
        ?: fetch(coreDomain) { record ->
            val backend = record.strings[coreDomain.locale.language] ?: record.strings["en"].orEmpty()
            DynamicStrings(backend + FormJsonConfig.conf?.strings.orEmpty()).also { strings = it }
        }

    suspend fun getDocumentInfo(force: Boolean): DataResult<DocumentInfo> = fetch(coreDomain) {
        val applicant = MrtdServer.applicant(coreDomain.accessToken)
        DocumentInfo(ClientInfo(applicant.clientUrl, applicant.clientId))
    }
}

/** The session's document settings: the chip-read connector's client. */
class DocumentInfo(val clientInfo: ClientInfo?)

class ClientInfo(val clientUrl: String?, val clientId: String?)
