package com.ixrevan.sns.internal.features.domain.documents

enum class Sideness { ONE_SIDED, DOUBLE_SIDED }

/** The document to capture first: its [country], [idDocType] and [sideness]. */
data class PreferredDocument(val country: String, val idDocType: String, val sideness: Sideness)
