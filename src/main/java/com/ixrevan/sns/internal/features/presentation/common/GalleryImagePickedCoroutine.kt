/*
 * Copies a gallery-picked image to a temp file and hands it to the documents handler as a
 * PickedDocument tagged with the current id doc set type, showing progress first and hiding it on
 * each early exit.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.content.Context
import android.net.Uri
import com.ixrevan.sns.internal.core.common.FormValueUtils
import com.ixrevan.sns.internal.features.data.model.common.PickedDocument
import com.ixrevan.sns.internal.log.LoggerRegistry
import java.io.File

internal suspend fun SNSImageDocumentsAwareViewModel.GalleryImagePickedCoroutine(context: Context, fileName: String, uri: Uri) {
    showProgress(true)

    val temp = FormValueUtils.copyToTempFile(context, uri, fileName)

    logger.debug("SNSImageDocumentsAwareViewModel", "onGalleryImagePicked: temp file uri - $temp")

    // A failed copy yields null, so nothing is picked.
    if (temp == null) return showProgress(false)

    val path = temp.path ?: String()
    val scheme = temp.scheme

    // Case-sensitive check, so only schemes starting with lowercase "file" pass.
    if (path.isEmpty() || scheme == null || !scheme.startsWith("file", ignoreCase = false)) {
        return showProgress(false)
    }

    // Any Throwable here is logged, not propagated.
    try {
        // The uri's decoded path is the plain filesystem path
        val file = File(path)
        val tFile = PickedDocument(file, file, idDocSetType = documentsHandler.idDocSetTypeHolder.get())
        documentsHandler.onDocumentPicked(tFile)
    } catch (e: Throwable) {
        LoggerRegistry.e("SNSImageDocumentsAwareViewModel", e.message ?: "", e)
    }
}
