package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicDataRepository
import kotlinx.coroutines.runBlocking

/** The state of a photo step of the video identification. */
object PhotoStepStateHelper {
    /** Whether the applicant's flow holds the step [step]; false while the applicant can't be read. */
    @JvmStatic
    fun onPhotoStep(repository: DynamicDataRepository, step: String): Any =
        runBlocking { repository.getApplicant(false) }.data?.steps?.contains(step) == true
}
