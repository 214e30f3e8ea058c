/*
 * Validates the applicant form, then either saves the field errors for display or marks the state
 * as loading and submits. It needs both initialItems and applicantDataItems, and returns without
 * doing anything if either is null.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util.PhoneValidation
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.PhoneFieldType
import com.ixrevan.sns.internal.features.presentation.utils.ApplicantDataValidator

internal suspend fun ApplicantDataViewModel.submitApplicantData() {
    val initial = initialItems ?: return
    val current = applicantDataItems ?: return

    // The phone value is read only when a phone field exists; otherwise isPhoneValid stays null
    // rather than false.
    val phone = current.firstOrNull { it is ApplicantDataField && it.type == PhoneFieldType }
        ?.let { currentValues()["phone"] as String? }
    val isPhoneValid = phone?.let { PhoneValidation.isValidNumber(it) }

    val validationErrors = ApplicantDataValidator.validate(
        items = current,
        strings = strings,
        fieldDefinitions = fieldDefinitions,
        dynamicRules = dynamicRules,
        locale = locale,
        phoneValid = isPhoneValid,
        formData = currentValues(),
        initialValues = ApplicantDataUtils.toSet(initial),
    )
    if (validationErrors != null) {
        Logger.d("submitApplicantData: errors=${validationErrors.size}")
        validationErrors.forEach { field ->
            Logger.d("submitApplicantData: invalid field value=${field.item.key()}")
        }
        saveItems(validationErrors)
    } else {
        // isLoading is set before submitItems so the loading state is already in place while it
        // runs.
        updateState { state -> state.copy(isLoading = true) }
        submitItems(initial, current)
    }
}
