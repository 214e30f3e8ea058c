// Stand-in for the verification service's chip-read endpoints, which can't be had: for each applicant of
// BackendServer it keeps the documents whose chips are to be read (the access data recognized on their printed
// page), answers the SDK's chip-read sessions from them, and takes the data groups that the SDK read back.
package com.ixrevan.sns.backend

import org.jmrtd.Util
import org.jmrtd.lds.icao.DG1File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object MrtdServer {
    /** A document image whose chip is to be read, through the [reader] "basic" or "kinegram". */
    class Session(
        val idDocType: String, val country: String, val reader: String, val documentNumber: String,
        val birthDate: String, val expirationDate: String, val optional: Boolean, val dataGroups: String?, val attempts: Int,
    ) {
        val imageId: String = UUID.randomUUID().toString()
        val sessionId: String = UUID.randomUUID().toString()
        /** The hex key seed of the basic access key, from the access data. */
        val mrtdSeed: String = Util.computeKeySeed(documentNumber, birthDate, expirationDate, "SHA-1", true)
            .joinToString("") { "%02x".format(it) }
        /** Set when a read's DG1 names this document. */
        @Volatile var verified = false
        val errors: MutableList<String> = mutableListOf()
    }

    class Applicant(val nfcMode: String?, val clientUrl: String?, val clientId: String?) {
        val sessions: MutableList<Session> = mutableListOf()
    }

    private val applicants = ConcurrentHashMap<String, Applicant>()

    /** What the host's server does: sets the flow's NFC mode and the connector's client, if any. */
    fun setUp(accessToken: String, nfcMode: String?, clientUrl: String? = null, clientId: String? = null) {
        BackendServer.applicant(accessToken)
        applicants[accessToken] = Applicant(nfcMode, clientUrl, clientId)
    }

    /** What recognition of an uploaded document's printed page does: opens a chip-read session for it. */
    fun addDocument(
        accessToken: String, idDocType: String, country: String, documentNumber: String, birthDate: String,
        expirationDate: String, reader: String = "basic", optional: Boolean = false, dataGroups: String? = null, attempts: Int = 3,
    ): Session = Session(idDocType, country, reader, documentNumber, birthDate, expirationDate, optional, dataGroups, attempts)
        .also { session -> applicant(accessToken).sessions += session }

    fun applicant(accessToken: String): Applicant {
        BackendServer.applicant(accessToken)
        return applicants.getOrPut(accessToken) { Applicant(null, null, null) }
    }

    /** The read data groups of [sessionId]: the document is verified when DG1 holds its access data. */
    fun submitRead(accessToken: String, sessionId: String, files: Map<Int, ByteArray>) {
        val session = applicant(accessToken).sessions.first { it.sessionId == sessionId }
        val mrz = DG1File(files[1]?.inputStream() ?: throw BackendServer.HttpException(400, "DG1 missing")).mrzInfo
        session.verified = mrz.documentNumber == session.documentNumber && mrz.dateOfBirth == session.birthDate &&
            mrz.dateOfExpiry == session.expirationDate
        if (!session.verified) throw BackendServer.HttpException(409, "DG1 does not match the document")
    }

    fun reportError(accessToken: String, imageId: String?, code: String) {
        applicant(accessToken).sessions.filter { it.imageId == imageId }.forEach { synchronized(it.errors) { it.errors += code } }
    }
}
