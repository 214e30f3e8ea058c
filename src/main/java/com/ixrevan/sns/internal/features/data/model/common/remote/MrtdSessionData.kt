package com.ixrevan.sns.internal.features.data.model.common.remote

/** One of the backend's chip-read sessions for an uploaded document image. */
class MrtdSessionData(
    val idDocType: String?,
    val country: String?,
    val imageId: String?,
    val sessionResponse: MrtdSessionResponse?,
    private val optional: Boolean,
) {
    fun isOptional() = optional
}

/** What the backend answers for a session: the reader [type] ("basic" or "kinegram") and its access data. */
class MrtdSessionResponse(
    val type: String?,
    val sessionId: String?,
    val mrtdSeed: String?,
    val sessionNumber: Int?,
    val sessionDelayMillis: Int?,
    val instructionType: String?,
    val documentNumber: String?,
    val birthDate: String?,
    val expirationDate: String?,
    val emrtdSessionId: String?,
    val bucketKey: String?,
) {
    override fun toString() = "MrtdSessionResponse(type=$type, sessionId=$sessionId, sessionNumber=$sessionNumber)"
}
