package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.internal.core.domain.CoreDomain

/** Sends analytics events of the session to the backend. */
class AnalyticsRepository(private val coreDomain: CoreDomain) {
    fun sendEvent(path: String, payload: Map<String, Any?>) = BackendServer.postEvent(coreDomain.accessToken, path, payload)
}
