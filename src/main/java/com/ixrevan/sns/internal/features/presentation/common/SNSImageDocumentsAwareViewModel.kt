package com.ixrevan.sns.internal.features.presentation.common

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.ixrevan.log.logger.Logger
import com.ixrevan.sns.core.presentation.base.BaseDataViewModel
import com.ixrevan.sns.internal.features.data.model.common.PickedDocument
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/** Where a screen's picked documents go: the document set they belong to, and what takes each of them. */
class DocumentsHandler(private val onPicked: suspend (PickedDocument) -> Unit) {
    val idDocSetTypeHolder = AtomicReference<String?>()

    suspend fun onDocumentPicked(document: PickedDocument) = onPicked(document)
}

/** A debug line, without a throwable. */
internal fun Logger.debug(tag: String, message: String) = d(tag, message, null)

/** The view model of a screen that takes document images, from its camera or from the gallery. */
abstract class SNSImageDocumentsAwareViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseDataViewModel(commonRepository, dynamicRepository) {
    val logger: Logger = LoggerRegistry

    /** Whether a picked image is being taken in. */
    val progress = MutableStateFlow(false)

    abstract val documentsHandler: DocumentsHandler

    init {
        // The screen's components (the source selector) show these strings.
        viewModelScope.launch { getStrings() }
    }

    fun showProgress(show: Boolean) {
        progress.value = show
    }

    /** The applicant picked [uri] in the gallery; [fileName] is its name there. */
    fun onGalleryImagePicked(context: Context, fileName: String, uri: Uri) {
        viewModelScope.launch { GalleryImagePickedCoroutine(context, fileName, uri) }
    }
}
