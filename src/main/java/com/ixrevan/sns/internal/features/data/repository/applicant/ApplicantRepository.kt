package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.backend.MrtdServer
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.features.data.model.common.MrtdConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionData
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionResponse
import com.ixrevan.sns.internal.features.data.repository.dynamic.fetch

/** The applicant's documents on the backend: their chip-read sessions and what the reads give back. */
class ApplicantRepository(private val coreDomain: CoreDomain) {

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
