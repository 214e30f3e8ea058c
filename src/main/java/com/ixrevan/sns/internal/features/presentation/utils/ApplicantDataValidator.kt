package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataItem
import com.ixrevan.sns.internal.features.data.model.common.PhoneFieldType
import com.ixrevan.sns.internal.features.data.repository.applicant.FieldDefinition
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/** A field the form can't be submitted with, and the [message] that says why. */
class FieldError(val item: ApplicantDataItem, val message: String)

/** Checks the personal-data form before it is submitted. */
object ApplicantDataValidator {
    /**
     * The errors of [items] with the answers in [formData]: a required field (by the item, its definition or the
     * [dynamicRules]) left empty, a phone that [phoneValid] says is wrong, a value that doesn't match its definition's
     * pattern unless it is the value the service gave ([initialValues]). Null when there are none.
     */
    fun validate(
        items: List<ApplicantDataItem>,
        strings: StateFlow<DynamicStrings?>,
        fieldDefinitions: List<FieldDefinition>,
        dynamicRules: Set<String>,
        locale: Locale,
        phoneValid: Boolean?,
        formData: Map<String, Any?>,
        initialValues: Set<Pair<String, String?>>,
    ): List<FieldError>? {
        fun text(key: String, default: String) = strings.value?.get(key) ?: default
        return items.filterIsInstance<ApplicantDataField>().mapNotNull { field ->
            val key = field.key()
            val value = (formData[key] as? String)?.takeIf { it.isNotBlank() }
            val definition = fieldDefinitions.firstOrNull { it.name == key }
            val required = field.required == true || definition?.required == true || key in dynamicRules
            when {
                value == null -> FieldError(field, text("sns_data_error_fieldIsRequired", "This field is required")).takeIf { required }
                field.type == PhoneFieldType && phoneValid == false -> FieldError(field, text("sns_data_error_phoneIsNotValid", "Invalid phone number"))
                (key to value) in initialValues -> null
                definition?.pattern != null && !Regex(definition.pattern).matches(value.uppercase(locale)) ->
                    FieldError(field, text("sns_data_error_fieldIsNotValid", "Invalid value"))
                else -> null
            }
        }.takeIf { it.isNotEmpty() }
    }
}
