package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.repository.applicant.CountryAttachments
import java.io.Serializable

/** The type of a step's documents, as the server names it, such as IDENTITY. */
data class DocSetType(val value: String) : Serializable {
    override fun toString() = value

    companion object {
        @JvmField
        val PHONE_VERIFICATION = DocSetType("PHONE_VERIFICATION")
    }
}

/**
 * A step of the applicant's flow that asks for documents of one [type]: its [country] if known, whether it was sent
 * and turned down.
 */
data class Document(
    val type: DocSetType,
    val country: String? = null,
    val isSubmitted: Boolean = false,
    val isRejected: Boolean = false,
) : Serializable {
    /** The document set that the document's step asks for. */
    val idDocSet: IdDocSet get() = IdDocSet(IdDocSetType(type.value))
}

/** A document's review status as the user reads it. */
data class DocumentStatus(val text: String)

/** The document types by country. */
fun List<CountryAttachments>.toCountryMap(): Map<String, List<String>> = associate { it.country to it.idDocTypes }
