package com.ixrevan.sns.internal.features.data.repository.log

import com.ixrevan.sns.backend.BackendServer

/** Ships log lines to the backend. */
class LogRepository {
    fun sendLogs(accessToken: String, lines: List<String>) = BackendServer.postLogs(accessToken, lines)
}
