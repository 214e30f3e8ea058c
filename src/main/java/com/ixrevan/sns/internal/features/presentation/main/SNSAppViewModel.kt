package com.ixrevan.sns.internal.features.presentation.main

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.features.data.model.common.IntroConfig
import com.ixrevan.sns.internal.features.data.model.common.IntroParams
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.main.instructions.Failed
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver
import com.ixrevan.sns.internal.features.presentation.main.instructions.Required
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.internal.core.analytics.Analytics
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationRepository
import com.ixrevan.sns.internal.features.domain.SdkInitializer
import com.ixrevan.sns.internal.features.presentation.main.navigation.FetchNavigationLambda
import com.ixrevan.sns.internal.features.presentation.main.navigation.ServerNavigationRouter
import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.Closeable

/** The SDK flow's view model: starts the session and ends it with a result. */
class SNSAppViewModel(application: Application) : AndroidViewModel(application) {
    private val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 16)
    val events: SharedFlow<Any> = eventFlow

    val fishermanManager = FishermanManager()

    private val stepFlow = MutableStateFlow<String?>(null)

    private var steps: List<String> = emptyList()

    /** The step of the applicant's level that the flow is on, once the server's navigation is known. */
    val step: StateFlow<String?> = stepFlow

    init {
        val serviceLocator = checkNotNull(SNSMobileSDK.serviceLocator)
        @Suppress("UNCHECKED_CAST")
        Analytics.eventListener = unnamed.CallbackInvoker(this, 5) as (SNSTrackEvents) -> Unit
        viewModelScope.launch {
            SdkInitializer(
                application,
                serviceLocator.analyticsRepository.value,
                serviceLocator.commonRepository.value,
                serviceLocator.logRepository.value,
                serviceLocator.coreDomain,
            ).initialize()
            SNSMobileSDK.state = SNSSDKState.Ready
            LoggerRegistry.i("SNSAppViewModel", "Session started")
            val levelName = serviceLocator.dataRepository.value.getConfig(false).data?.flowName ?: return@launch
            val navigation = FetchNavigationLambda(ServerNavigationRouter(NavigationRepository(serviceLocator.coreDomain)))(levelName)
            steps = navigation.data?.steps.orEmpty()
            stepFlow.value = steps.firstOrNull()
        }
    }

    /** The step the flow is on is done: the level's next step follows, or the flow ends after the last. */
    fun completeStep() {
        val next = steps.getOrNull(steps.indexOf(stepFlow.value) + 1)
        if (next == null) finish(SNSCompletionResult.SuccessTermination) else stepFlow.value = next
    }

    private val instructionsResolver by lazy {
        InstructionsResolver(SavedStateHandle(), checkNotNull(SNSMobileSDK.serviceLocator).dataRepository.value, emptySet())
    }

    /**
     * Shows the instructions of [config]'s scene when the flow has them; once they are done (or when there are none)
     * [payload] goes back to the screen that listens for [requestKey].
     */
    fun showInstructions(config: IntroConfig, payload: Parcelable, requestKey: String) {
        viewModelScope.launch {
            val strings = checkNotNull(SNSMobileSDK.serviceLocator).dynamicRepository.value.getStrings().data ?: DynamicStrings(emptyMap())
            val params = IntroParams(config.idDocSetType, config.scene, null, null, null, false, null)
            when (val result = instructionsResolver.resolveInstructions(strings, params, payload, config.idDocSetType)) {
                is Required -> fireEvent(ShowInstructionsEvent(result.instructions, requestKey))
                else -> completeInstructions(result !is Failed, requestKey)
            }
        }
    }

    /** The instructions before the screen of [requestKey] are done ([success]) or left: it gets its payload back. */
    fun completeInstructions(success: Boolean, requestKey: String) {
        val action = instructionsResolver.consumeAfterInstructionsAction(success) as? InstructionsCompletedAction ?: return
        fireEvent(InstructionsDoneEvent(requestKey, action))
    }

    /** Hands an SDK event to the host's event handler. */
    fun onTrackEvents(events: SNSTrackEvents) {
        SNSMobileSDK.eventHandler?.onEvent(events)
    }

    fun fireEvent(event: Any) {
        eventFlow.tryEmit(event)
    }

    /** Ends the flow: the host's handler gets [result], then the SDK shuts down. */
    fun finish(result: SNSCompletionResult) {
        viewModelScope.launch { SdkCompletionCoroutine(this@SNSAppViewModel, result).run() }
    }
}

class SNSCompletionEvent(val result: SNSCompletionResult)

/** The activity shows [instructions], then the screen of [requestKey] goes on. */
class ShowInstructionsEvent(val instructions: Instructions, val requestKey: String)

/** The instructions before the screen of [requestKey] ended with [action]. */
class InstructionsDoneEvent(val requestKey: String, val action: InstructionsCompletedAction)

/** Holds the optional Fisherman module's SDK while the flow runs. */
class FishermanManager {
    var fishermanSdk: Closeable? = null
}
