// Stand-in for the verification service's backend, which can't be had: an in-process server that keeps each
// applicant's state under its access token and answers the SDK's repositories from that state.
package com.ixrevan.sns.backend

import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object BackendServer {
    /** What the server keeps of one applicant: its flow as the host's server set it up, and what the SDK sent. */
    class Applicant(
        val id: String,
        val flowName: String,
        val steps: List<String>,
        val introSteps: Set<String>,
        val logoUrl: String?,
        val strings: Map<String, Map<String, String>>,
        val featureFlags: Set<String>,
    ) {
        val events: MutableList<Pair<String, Map<String, Any?>>> = mutableListOf()
        val logs: MutableList<String> = mutableListOf()
    }

    /** An answer other than 2xx. */
    class HttpException(val code: Int, message: String) : IOException("$code $message")

    private val applicants = ConcurrentHashMap<String, Applicant>()

    /**
     * What the host's own server does before a launch: creates an applicant with its flow (the steps, those whose
     * instructions are shown, the logo, the texts by language, the feature flags) and returns its access token.
     */
    fun createApplicant(
        flowName: String = "basic-kyc",
        steps: List<String> = listOf("IDENTITY", "SELFIE"),
        introSteps: Set<String> = emptySet(),
        logoUrl: String? = null,
        strings: Map<String, Map<String, String>> = emptyMap(),
        featureFlags: Set<String> = emptySet(),
    ): String = UUID.randomUUID().toString().also {
        applicants[it] = Applicant(UUID.randomUUID().toString(), flowName, steps, introSteps, logoUrl, strings, featureFlags)
    }

    fun applicant(accessToken: String): Applicant =
        applicants[accessToken] ?: throw HttpException(401, "Unauthorized: unknown access token")

    fun postEvent(accessToken: String, path: String, payload: Map<String, Any?>) {
        applicant(accessToken).run { synchronized(events) { events += path to payload } }
    }

    /** POST a liveness session's result, with the device fingerprint when the session collected one: kept among the events. */
    fun submitLiveness(accessToken: String, status: String, fingerprint: Map<String, Any?>?) =
        postEvent(accessToken, "liveness", mapOf("status" to status, "fingerprint" to fingerprint))

    fun postLogs(accessToken: String, lines: List<String>) {
        applicant(accessToken).run { synchronized(logs) { logs += lines } }
    }
}
