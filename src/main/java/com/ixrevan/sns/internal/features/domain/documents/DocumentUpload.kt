package com.ixrevan.sns.internal.features.domain.documents

import android.content.Context
import android.net.Uri
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.features.data.model.common.DocumentData
import com.ixrevan.sns.internal.features.data.repository.document.DocumentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/** Where a picked document stands: waiting to be sent, or ready. */
sealed interface UploadStatus

object ReadyStatus : UploadStatus

class WaitingStatus : UploadStatus {
    override fun equals(other: Any?) = other is WaitingStatus
    override fun hashCode() = 1
}

/** The photos of one document, one file a page, in order. */
data class DocumentPages(val files: List<File>)

/** The user picked [uri] as a document's photo. */
class DocumentEvent(private val context: Context, val uri: Uri) {
    /** Copies the picked content into the app's cache, off the main thread. */
    suspend fun readFile(): File = withContext(Dispatchers.IO) {
        File(context.cacheDir, "document-${UUID.randomUUID()}").also { file ->
            checkNotNull(context.contentResolver.openInputStream(uri)) { "Cannot read $uri" }.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
    }
}

/** Sends a document's pages to the backend under the session of [uploadContext]. */
class DocumentUploader(private val uploadContext: CoreDomain) {
    /** The first page goes as the front side, the second as the back; answers the images' ids. */
    suspend fun upload(data: DocumentData, pages: DocumentPages): DataResult<List<String>> {
        val repository = DocumentRepository(uploadContext)
        val ids = pages.files.mapIndexed { index, file ->
            val result = repository.uploadDocument(data.idDocType, if (index == 0) "FRONT_SIDE" else "BACK_SIDE", file)
            result.data ?: return DataResult(null, result.error)
        }
        return DataResult(ids)
    }
}
