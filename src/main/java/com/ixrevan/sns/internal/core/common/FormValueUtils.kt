package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.presentation.form.model.FieldId

/** Helpers for the values the SDK shows and logs. */
object FormValueUtils {

    /** The value as a log line shows it. */
    @JvmStatic
    fun toLogString(value: Any?): String = value.toString()

    /** The form's [values] with the field of [fieldId] set to [value]. */
    fun updateValue(values: Map<String, Any?>, fieldId: FieldId, value: String?): Map<String, Any?> = values + (fieldId.key to value)
}
