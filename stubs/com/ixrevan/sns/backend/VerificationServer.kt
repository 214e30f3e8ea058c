// Stand-in for the verification service's e-mail and phone confirmation endpoints, which can't be had: for each
// applicant of BackendServer it sends a one-time code to an address or number (the message stays in the applicant's
// inbox, where the applicant reads it), checks the code entered against the one it sent, and keeps what is confirmed
// (a destination its operators refused is answered as rejected);
// it also keeps the phone number a video identification call reaches the applicant at.
package com.ixrevan.sns.backend

import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

object VerificationServer {
    /** A code sent to [destination]; a new one may be asked for from [resendAtMs] on. */
    class Message(val destination: String, val code: String, val resendAtMs: Long)

    /** The answer to a confirmation: the [destination] the code went to, and whether the service [rejected] it. */
    class Confirmation(val destination: String, val rejected: Boolean)

    private const val CODE_LENGTH = 6
    /** How long the service makes an applicant wait before it sends another code to the same destination. */
    var resendTimeoutMs = 30_000L
    private val patterns = mapOf("EMAIL" to Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "PHONE" to Regex("\\+?[0-9]{7,15}"))
    private val random = SecureRandom()
    private val sent = ConcurrentHashMap<Pair<String, String>, Message>()
    private val confirmed = ConcurrentHashMap<Pair<String, String>, String>()
    private val videoIdentPhones = ConcurrentHashMap<String, String>()
    private val refused = ConcurrentHashMap.newKeySet<Pair<String, String>>()

    /**
     * Sends a new code of [type] ("EMAIL" or "PHONE") to [destination]. Refuses a destination of another form, and
     * a second code to the same destination before the first one's resend time.
     */
    fun sendCode(accessToken: String, type: String, destination: String): Message {
        BackendServer.applicant(accessToken)
        val pattern = patterns[type] ?: throw BackendServer.HttpException(400, "Unknown identifier type $type")
        if (!pattern.matches(destination)) throw BackendServer.HttpException(400, "Not a valid ${type.lowercase()}: $destination")
        val key = accessToken to type
        val now = System.currentTimeMillis()
        sent[key]?.takeIf { it.destination == destination && now < it.resendAtMs }?.let {
            throw BackendServer.HttpException(429, "A new code can be sent in ${(it.resendAtMs - now + 999) / 1000} s")
        }
        val code = (1..CODE_LENGTH).joinToString("") { random.nextInt(10).toString() }
        return Message(destination, code, now + resendTimeoutMs).also { sent[key] = it }
    }

    /**
     * Confirms the destination of the last code of [type] sent when [code] is that code; a destination the operators
     * refused is answered as rejected and stays unconfirmed.
     */
    fun confirmCode(accessToken: String, type: String, code: String): Confirmation {
        BackendServer.applicant(accessToken)
        val key = accessToken to type
        val message = sent[key] ?: throw BackendServer.HttpException(404, "No code was sent")
        if (message.code != code) throw BackendServer.HttpException(400, "The code is not valid")
        sent.remove(key)
        val rejected = (accessToken to message.destination) in refused
        if (!rejected) confirmed[key] = message.destination
        return Confirmation(message.destination, rejected)
    }

    /** What the service's operators do: refuse the applicant's [destination], so that confirming it is rejected. */
    fun refuse(accessToken: String, destination: String) {
        refused += accessToken to destination
    }

    /** Keeps the number the video call reaches the applicant at; refuses one that is not a phone number. */
    fun saveVideoIdentPhone(accessToken: String, phone: String) {
        BackendServer.applicant(accessToken)
        if (!patterns.getValue("PHONE").matches(phone)) throw BackendServer.HttpException(400, "Not a valid phone: $phone")
        videoIdentPhones[accessToken] = phone
    }

    /** The number the video call reaches the applicant at. */
    fun videoIdentPhone(accessToken: String): String? = videoIdentPhones[accessToken]

    /** The last code of [type] the applicant received and has not used yet. */
    fun inbox(accessToken: String, type: String): Message? = sent[accessToken to type]

    /** The applicant's confirmed destination of [type]. */
    fun confirmed(accessToken: String, type: String): String? = confirmed[accessToken to type]
}
