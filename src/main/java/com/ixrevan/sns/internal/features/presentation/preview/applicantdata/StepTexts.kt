/*
 * Fills a step's title, description and action name from three localized string keys and returns a
 * modified copy, with the prompt text becoming the description.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal suspend fun ApplicantDataViewModel.loadStepTexts(step: ApplicantDataStep): ApplicantDataStep {
    val title =getString("sns_step_APPLICANT_DATA_title")
    val prompt = getString("sns_step_APPLICANT_DATA_prompt")
    val actionName = getString("sns_data_action_submit")
    return step.copy(title = title, description = prompt, actionName = actionName)
}
