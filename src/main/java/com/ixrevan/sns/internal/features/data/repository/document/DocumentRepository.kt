package com.ixrevan.sns.internal.features.data.repository.document

import com.ixrevan.sns.backend.DocumentServer
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.features.data.repository.dynamic.fetch
import java.io.File

/** The identity document the applicant is asked for: its type and the sides to photograph, in order. */
internal data class RequiredDocument(val idDocType: String, val sides: List<String>)

/** The session applicant's identity documents on the backend. */
internal class DocumentRepository(private val coreDomain: CoreDomain) {
    suspend fun getRequiredDocument(): DataResult<RequiredDocument> = fetch(coreDomain) {
        DocumentServer.requiredDocument(coreDomain.accessToken).let { (type, sides) -> RequiredDocument(type, sides) }
    }

    /** Uploads the photo of [side]; answers the image's id. */
    suspend fun uploadDocument(idDocType: String, side: String, file: File): DataResult<String> = fetch(coreDomain) {
        DocumentServer.upload(coreDomain.accessToken, idDocType, side, file.readBytes())
    }

    /** How many photos of the payment card the backend asks for: ONE, TWO or SOME. */
    suspend fun getPaymentCardPhotos(): DataResult<String> = fetch(coreDomain) { DocumentServer.paymentCardPhotos(coreDomain.accessToken) }
}
