package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.presentation.base.ScreenState
import com.ixrevan.sns.internal.core.domain.ServiceLocator

/** What the code screen shows: the code's length, its texts, the resend link and the error of the code entered. */
internal data class OtpState(
    val itemCount: Int,
    val title: String?,
    val subtitle: String?,
    val resendCode: String?,
    val error: String?,
    val resendEnabled: Boolean,
) : ScreenState

/** Makes the code screen's view model from the screen's [args] and the session's repositories. */
internal class OtpViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val args: Bundle?,
    private val serviceLocator: ServiceLocator,
) : AbstractSavedStateViewModelFactory(owner, args) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        OtpInputViewModel(args, handle, serviceLocator.commonRepository.value, serviceLocator.dynamicRepository.value) as T
}
