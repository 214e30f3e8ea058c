/*
 * Shows the phone entry screen through the contact input it shares with the e-mail screen, and
 * pre-fills the number already confirmed. Its PhoneViewModel is built by a factory over the
 * parent's VerificationHost and loads its state when prepared. It then keeps listening to the
 * host: events that pass HostEventFilter trigger a reload, and confirmed destinations replace the
 * stored phone. The fragment copies the phone into the empty field and forwards the view model's
 * events to handleEvent.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.presentation.base.BaseDataViewModel
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.presentation.base.ScreenState
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.verification.VerificationRepository
import com.ixrevan.sns.internal.features.presentation.verification2.email.showContactInput
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Entering the phone number to verify; the number confirmed before is filled in. */
internal class PhoneVerificationFragment : IdDocSetTypeProvider() {

    override val idDocSetType: String get() = "PHONE_VERIFICATION"

    /**
     * The factory runs once, when the view model is first created for this fragment.
     */
    val viewModel: PhoneViewModel by viewModels { createViewModelFactory(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_verification_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button and its sending come from the shared contact input; this screen only adds the
        // pre-filled number.
        showContactInput(this, ValidationIdentifierType.PHONE)
        val input = view.findViewById<EditText>(R.id.sns_input)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                if (input.text.isEmpty()) state.confirmedPhone?.let(input::setText)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect(::handleEvent) }
    }

    companion object {
        /** The view model factory: the phone step over the verification host of the fragment's parent. */
        @JvmStatic
        fun createViewModelFactory(fragment: PhoneVerificationFragment): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored, so this factory only yields a PhoneViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The parent must exist when the view model is first made.
                val host = ViewModelProvider(fragment.requireParentFragment())[VerificationHost::class.java]
                // Throws IllegalStateException if the SDK has no service locator.
                val serviceLocator = checkNotNull(SNSMobileSDK.serviceLocator)
                return PhoneViewModel(
                    host,
                    PhoneUseCase(VerificationRepository(serviceLocator.coreDomain)),
                    serviceLocator,
                ) as T
            }
        }
    }
}

/** What the phone step knows: the number confirmed before, and whether the flow has the step. */
internal data class PhoneState(val confirmedPhone: String?, val isStepEnabled: Boolean) : ScreenState

/** Loads the phone step's state from the server. */
internal class PhoneUseCase(private val repository: VerificationRepository) {
    /**
     * An error wins: with one, the result is a failure even if data came too; otherwise the
     * confirmed phone, possibly null, goes into the state.
     */
    suspend fun load(isPhoneStepEnabled: Boolean): Result<PhoneState> = repository.getConfirmed(ValidationIdentifierType.PHONE).let { result ->
        result.error?.let { Result.failure(it) } ?: Result.success(PhoneState(result.data, isPhoneStepEnabled))
    }
}

/**
 * The phone step: loads its state, loads it again on each event of the flow, and takes in each state the flow has
 * of the selected phone.
 */
internal class PhoneViewModel(
    val host: VerificationHost,
    val phoneUseCase: PhoneUseCase,
    serviceLocator: com.ixrevan.sns.internal.core.domain.ServiceLocator,
) : BaseDataViewModel(serviceLocator.commonRepository.value, serviceLocator.dynamicRepository.value) {

    /**
     * Starts with no phone and the step off until loaded.
     */
    val stateFlow = MutableStateFlow(PhoneState(null, false))

    /**
     * The current state, not the initial one, serves as the default.
     */
    override fun getDefaultState(): ScreenState = stateFlow.value

    override suspend fun onPrepare() {
        loadPhoneVerification()
        // Each event the filter lets through runs the load again, for as long as the view model
        // lives.
        viewModelScope.launch { host.events.collect(HostEventFilter { loadPhoneVerification() }) }
        viewModelScope.launch {
            // The host's states replay their last value, so a phone confirmed before this
            // subscription still arrives; only confirmed states change the phone, and the step
            // flag is kept.
            host.states.collect(SelectedPhoneFilter(FlowCollector { state ->
                if ((state as VerificationHostState).confirmed) stateFlow.value = stateFlow.value.copy(confirmedPhone = state.id)
            }, this@PhoneViewModel))
        }
    }
}
