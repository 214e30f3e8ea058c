package com.ixrevan.sns.core.presentation.form.model

import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import kotlinx.serialization.Serializable

/** Names a form field across a file pick: the field's key. */
@Serializable
data class FieldId(val key: String)

fun FormField.toFieldId(): FieldId = FieldId(key)
