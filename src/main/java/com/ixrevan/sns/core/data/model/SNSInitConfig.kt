package com.ixrevan.sns.core.data.model

/**
 * Host settings for a launch: [strings] override the SDK's texts by key; [preferredDocumentsDefinitions] name, by
 * document type, the country and document type to capture first.
 */
class SNSInitConfig(
    val strings: Map<String, String>? = null,
    val preferredDocumentsDefinitions: Map<String, SNSDocumentDefinition>? = null,
)

/** A document the host prefers: its [country] and [idDocType], either left to the user when null. */
data class SNSDocumentDefinition(val idDocType: String?, val country: String?)
