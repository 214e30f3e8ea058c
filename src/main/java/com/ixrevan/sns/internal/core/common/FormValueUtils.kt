package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.net.Uri
import com.ixrevan.sns.core.presentation.form.model.FieldId
import java.io.File

/** Helpers for the values the SDK shows and logs. */
object FormValueUtils {

    /** The value as a log line shows it. */
    @JvmStatic
    fun toLogString(value: Any?): String = value.toString()

    /** The form's [values] with the field of [fieldId] set to [value]. */
    fun updateValue(values: Map<String, Any?>, fieldId: FieldId, value: String?): Map<String, Any?> = values + (fieldId.key to value)

    /** Copies what [uri] holds into the cache as [fileName]; its file uri, or null when it can't be read. */
    fun copyToTempFile(context: Context, uri: Uri, fileName: String): Uri? = runCatching {
        val file = File(context.cacheDir, File(fileName).name)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        Uri.fromFile(file)
    }.getOrNull()
}
