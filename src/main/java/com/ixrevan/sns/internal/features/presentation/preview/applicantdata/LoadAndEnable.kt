/*
 * Saves the current items again with a null error list, then enables the button.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal suspend fun ApplicantDataViewModel.loadAndEnable() {
    saveItems(null)
    setButtonEnabled(true)
}
