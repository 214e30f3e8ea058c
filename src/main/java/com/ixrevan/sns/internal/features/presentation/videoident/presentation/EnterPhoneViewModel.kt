/*
 * Shows the video-ident phone screen and saves the typed number on the server. Its state is
 * rebuilt from the host's strings, the typed number and a refusal counter, and the continue button
 * is enabled only while the number is not empty. onSubmit saves the current number through the
 * repository and then sends either an error event or SetResult. The factory reads the SDK's
 * service locator, which must be set before the screen is created or checkNotNull throws.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ErrorEvent
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorSpec
import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo
import com.ixrevan.sns.internal.features.data.repository.verification.VerificationRepository
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneNumberController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** The phone number the video call may reach the applicant at: typed, then saved on the server. */
internal class EnterPhoneViewModel(private val repository: VerificationRepository) : BaseViewModel() {

    /**
     * The label of the continue button and whether it can be tapped.
     */
    data class PrimaryButton(val text: CharSequence?, val enabled: Boolean)

    data class ViewState(val title: CharSequence?, val subtitle: CharSequence?, val primaryButton: PrimaryButton?) : BaseViewState()

    /** The number is saved: the screen is done. */
    object SetResult : BaseEvent

    /**
     * Owns the typed number: viewState follows its phoneNumber flow, and onSubmit reads the flow's
     * current value when the button is tapped.
     */
    val phoneNumberController = PhoneNumberController()

    /** Counts the numbers the server refused: each refusal emits the state again, so the button comes back. */
    private val refusals = MutableStateFlow(0)

    /**
     * combine waits until all three flows have a value, so nothing is shown until the strings
     * arrive. For example, "" gives a disabled button and "5" gives an enabled one.
     */
    override val viewState: Flow<UiState> = combine(strings.filterNotNull(), phoneNumberController.phoneNumber, refusals) { strings, number, _ ->
        ViewState(
            strings.get("sns_videoident_phone_title"),
            strings.get("sns_videoident_phone_subtitle"),
            PrimaryButton(strings.get("sns_videoident_phone_action_continue"), number.isNotEmpty()),
        )
    }

    fun onSubmit() {
        // Runs in viewModelScope, so the save is cancelled if the view model is cleared.
        viewModelScope.launch {
            val result = repository.saveVideoIdentPhone(phoneNumberController.phoneNumber.value)
            // When there is an error, refusals is raised before the ErrorEvent is built, and the
            // event is the block's last value. A null error sends SetResult.
            sendEvent(result.error?.let { refusals.value++; ErrorEvent(ErrorSpec(ErrorInfo(it), "VIDEO_IDENT")) } ?: SetResult)
        }
    }
}

/** Makes the view model over the session's server. */
internal class EnterPhoneViewModelFactory(@Suppress("UNUSED_PARAMETER") fragment: Fragment) : ViewModelProvider.Factory {
    /**
     * Returns an EnterPhoneViewModel whatever modelClass is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EnterPhoneViewModel(VerificationRepository(checkNotNull(SNSMobileSDK.serviceLocator).coreDomain)) as T
}
