package com.ixrevan.sns.internal.features.data.model.common

import java.io.Serializable

/** A step of the applicant's flow that asks for documents of one [type]. */
data class Document(val type: DocSetType) : Serializable

/** The type of a step's documents, as the server names it. */
data class DocSetType(val value: String) : Serializable {
    companion object {
        @JvmField
        val PHONE_VERIFICATION = DocSetType("PHONE_VERIFICATION")
    }
}
