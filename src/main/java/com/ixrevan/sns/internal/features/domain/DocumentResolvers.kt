package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.toCountryMap
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.domain.documents.Sideness

/** Gives the document helpers the session's repository. */
internal class DynamicRepositoryHolder(val repository: ApplicantRepository)

internal class ResolvedCountry(val country: String)

/** The country a document is of: its own, else the one the user's last choice ([docResultCode]) gave. */
internal class DocumentCountryResolver {
    fun resolve(document: Document, docResultCode: String) = ResolvedCountry(document.country ?: docResultCode)
}

/** The document types the current step takes from a country. */
internal class DocumentTypesProvider(private val holder: DynamicRepositoryHolder) {
    suspend fun getAllIdDocTypes(document: Document, country: String): List<String> =
        holder.repository.countriesWithAttachmentsByCurrentStep()?.toCountryMap()?.get(country).orEmpty()
}

/** A passport is captured on one side, other documents on both. */
internal class DocumentSidenessResolver {
    fun apply(document: Document, country: String, idDocType: String) = if (idDocType == "PASSPORT") Sideness.ONE_SIDED else Sideness.DOUBLE_SIDED
}
