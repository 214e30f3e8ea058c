/*
 * Picks the country, ID document type and sideness to capture for a document, using the preferred
 * document definitions from the form JSON config. resolve first looks up a definition by document
 * type. It then checks the definition's country against the countries with attachments for the
 * current step. If the definition names no country, the country resolver supplies one. Finally,
 * the definition's type must be among the types offered for that country. Each failed step logs
 * under the "DocCapture" tag and returns null.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.core.data.model.SNSDocumentDefinition
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.toCountryMap
import com.ixrevan.sns.internal.features.domain.documents.PreferredDocument
import com.ixrevan.sns.internal.log.LoggerRegistry

internal class PreferredDocumentResolver(
    private val dynamicRepository: DynamicRepositoryHolder,
    private val countryResolver: DocumentCountryResolver,
    private val documentTypesProvider: DocumentTypesProvider,
    private val sidenessResolver: DocumentSidenessResolver,
) {

    private val logTag = "DocCapture"
    /**
     * Holds a reference to the companion getter, so each call re-reads the config map instead of
     * keeping a snapshot taken at construction.
     */
    private val preferredDefinitionsProvider = ::getPreferredDefinitions

    /**
     * Resolves the preferred document to capture, based on the conf json definitions
     *
     * @param document the target document
     *
     * @return preferred document
     */
    suspend fun resolve(
        document: Document,
        docResultCode: String,
    ): PreferredDocument? {
        val definition = getPreferredDefinition(document) ?: run {
            log("Can not get preferred definition.")
            return null
        }
        val preferredCountry = definition.country
        val countries = dynamicRepository.repository.countriesWithAttachmentsByCurrentStep()
        val allCountries = countries?.toCountryMap()
        // A definition without a country passes this check, but the countries list and its map
        // must still be non-null.
        if (countries == null || allCountries == null || (preferredCountry != null && !allCountries.containsKey(preferredCountry))) {
            log("Preferred definition's country is not valid. Definition country: $preferredCountry.")
            return null
        }
        val country = preferredCountry ?: countryResolver.resolve(document, docResultCode).country
        // The match is by equality with the definition's type, so a type not offered for the
        // resolved country ends resolution with null.
        val idDocType = documentTypesProvider.getAllIdDocTypes(document, country).firstOrNull {
            it == definition.idDocType
        } ?: run {
            log("Can not find definition document type for country. Definition document: ${definition.idDocType},country: $country")
            return null
        }
        val sideness = sidenessResolver.apply(document, country, idDocType)
        return PreferredDocument(country, idDocType, sideness)
    }

    private fun getPreferredDefinition(document: Document): SNSDocumentDefinition? {
        // Documents that were submitted and rejected still go on to the definition lookup.
        if (document.isSubmitted && !document.isRejected) {
            log("Document is submitted and not rejected.")
            return null
        }
        val preferredDefinitions = preferredDefinitionsProvider()
        log("Preferred definitions=$preferredDefinitions")
        if (preferredDefinitions == null) {
            log("Preferred definitions are empty.")
            return null
        }
        // The definitions map is keyed by the string value of the document type.
        return preferredDefinitions[document.type.value] ?: run {
            log("Can not find preferred definition for the document type: ${document.type}.")
            return null
        }
    }

    private fun log(message: String) {
        LoggerRegistry.d(logTag, message)
    }

    private companion object {

        private fun getPreferredDefinitions(): Map<String, SNSDocumentDefinition>? {
            return FormJsonConfig.preferredDocumentsDefinitions
        }
    }

}
