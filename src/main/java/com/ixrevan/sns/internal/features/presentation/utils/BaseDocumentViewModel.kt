package com.ixrevan.sns.internal.features.presentation.utils

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.common.SharedDependencies
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.DocTypesInteractor
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver
import com.ixrevan.sns.internal.features.domain.DocumentsInteractor
import com.ixrevan.sns.internal.features.domain.PoliciesInteractor
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor
import com.ixrevan.sns.internal.features.domain.mrtd.NfcMrtdReader
import com.ixrevan.sns.internal.features.domain.utils.ChecksHelper

/** When to ask for a document's second side. */
enum class SecondSidePolicy { AlwaysPrompt }

/** Asks for the second side of [document] as [policy] says, remembering in [handle] that it was asked. */
class SecondSideLaunch(val handle: SavedStateHandle, val document: Document, val policy: SecondSidePolicy)

/** A document step's view model: the document type the user picked for the step, kept across process death. */
internal open class BaseDocumentViewModel(
    val document: Document,
    private val handle: SavedStateHandle,
    val dynamicRepository: DynamicRepository,
    val sidenessResolver: DocumentSidenessResolver,
    val docTypesInteractor: DocTypesInteractor,
    val policiesInteractor: PoliciesInteractor,
    val dependencies: SharedDependencies,
    val documentsInteractor: DocumentsInteractor,
    val checksHelper: ChecksHelper,
    val mrtdInteractor: MrtdInteractor,
    val nfcMrtdReader: NfcMrtdReader,
    val secondSideLaunch: SecondSideLaunch,
) : ViewModel() {
    /** The document type picked for the step; null until one is. */
    val selectedDocumentType: String? get() = handle[KEY_DOCUMENT_TYPE]

    open fun selectDocumentType(type: String) {
        handle[KEY_DOCUMENT_TYPE] = type
    }

    private companion object {
        const val KEY_DOCUMENT_TYPE = "selected_document_type"
    }
}
