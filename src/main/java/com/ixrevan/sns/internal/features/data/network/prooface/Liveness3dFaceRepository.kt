package com.ixrevan.sns.internal.features.data.network.prooface

import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.repository.dynamic.fetch

/** The liveness session's backend calls. */
class Liveness3dFaceRepository(private val coreDomain: CoreDomain) {
    /** Sends the session's result [status] with the device [fingerprint] it collected, null when it collected none. */
    suspend fun submitLiveness(status: String, fingerprint: Map<String, Any?>?) =
        fetch(coreDomain) { BackendServer.submitLiveness(coreDomain.accessToken, status, fingerprint) }

    /** What the backend answered to a liveness session. */
    interface LivenessRepositoryResult
}
