/*
 * Runs submitApplicantData through launchBlock instead of calling it directly.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal suspend fun ApplicantDataViewModel.loadAndSubmit() {
    launchBlock { submitApplicantData() }
}
