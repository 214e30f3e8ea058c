package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.core.presentation.base.DataResponse
import com.ixrevan.sns.internal.features.data.model.common.CommonException
import com.ixrevan.sns.internal.features.data.model.common.DocSetType

// Loads the phone verification state; the use case still runs when no applicant data is available.
internal suspend fun PhoneViewModel.loadPhoneVerification() {
    val data: DataResponse? = getData()
    // A missing applicant, missing phone step or null result all count as disabled, so load still
    // runs with false.
    val isEnabled = data?.applicantInfo?.findStep(DocSetType.PHONE_VERIFICATION)?.isEnabled() ?: false
    phoneUseCase.load(isEnabled).onSuccess { state ->
        stateFlow.value = state
    }.onFailure { error ->
        throwError(CommonException(error), "PHONE_VERIFICATION")
    }
}
