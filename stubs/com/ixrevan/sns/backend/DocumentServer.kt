// Stand-in for the verification service's document endpoints, which can't be had: for each applicant of
// BackendServer it keeps the identity document the applicant is asked for and the images uploaded for its sides.
package com.ixrevan.sns.backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object DocumentServer {
    /** One uploaded image of a document's side. */
    class Image(val id: String, val idDocType: String, val side: String, val bytes: ByteArray)

    private val documentTypes = ConcurrentHashMap<String, String>()
    private val images = ConcurrentHashMap<String, MutableList<Image>>()
    private val cardPhotos = ConcurrentHashMap<String, String>()

    /** What the operators do: ask for [amount] (ONE, TWO or SOME) photos of the applicant's payment card. */
    fun requirePaymentCardPhotos(accessToken: String, amount: String) {
        BackendServer.applicant(accessToken)
        cardPhotos[accessToken] = amount
    }

    /** How many photos of the payment card are asked for: both sides unless the operators said otherwise. */
    fun paymentCardPhotos(accessToken: String): String {
        BackendServer.applicant(accessToken)
        return cardPhotos[accessToken] ?: "TWO"
    }

    /** What the service's operators do: ask the applicant for [idDocType] (ID_CARD by default). */
    fun requireDocument(accessToken: String, idDocType: String) {
        BackendServer.applicant(accessToken)
        documentTypes[accessToken] = idDocType
    }

    /** The document asked for and its sides: a passport has one, other documents a front and a back. */
    fun requiredDocument(accessToken: String): Pair<String, List<String>> {
        BackendServer.applicant(accessToken)
        val type = documentTypes[accessToken] ?: "ID_CARD"
        return type to if (type == "PASSPORT") listOf("FRONT_SIDE") else listOf("FRONT_SIDE", "BACK_SIDE")
    }

    /** Keeps the image of [side]; an empty one is refused. */
    fun upload(accessToken: String, idDocType: String, side: String, bytes: ByteArray): String {
        BackendServer.applicant(accessToken)
        if (bytes.isEmpty()) throw BackendServer.HttpException(400, "Bad Request: empty image")
        val image = Image(UUID.randomUUID().toString(), idDocType, side, bytes)
        images.getOrPut(accessToken) { mutableListOf() }.run { synchronized(this) { add(image) } }
        return image.id
    }

    /** The images uploaded for the applicant, in order. */
    fun images(accessToken: String): List<Image> = images[accessToken]?.let { synchronized(it) { it.toList() } } ?: emptyList()
}
