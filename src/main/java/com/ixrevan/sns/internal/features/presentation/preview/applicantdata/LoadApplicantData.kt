/*
 * Saves the current items again, passing null where submit passes validation errors.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal suspend fun ApplicantDataViewModel.loadApplicantData() {
    saveItems(null)
}
