package com.ixrevan.sns.internal.features.presentation.verification2.host

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.ErrorEvent
import com.ixrevan.sns.core.presentation.base.ScreenData
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.core.presentation.base.ViewEvent
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorSpec
import com.ixrevan.sns.internal.core.presentation.screen.base.Failure
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenFlow
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenPresenter
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenStack
import com.ixrevan.sns.internal.core.presentation.screen.base.Show
import com.ixrevan.sns.internal.core.presentation.screen.base.ViewState
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions
import com.ixrevan.sns.internal.core.presentation.screen.navigation.NavigationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.features.data.model.common.IntroParams
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.verification.VerificationRepository
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * View model of the e-mail and phone verification flow: its screen stack, kept in the saved state,
 * is a flow of ViewState that VerificationFragment shows.
 */
class VerificationHost(private val savedStateHandle: SavedStateHandle) : BaseViewModel(), Flow<ViewState> {

    val screenStack = ScreenStack(savedStateHandle)

    private val instructionsResolver =
        SNSMobileSDK.serviceLocator?.let { InstructionsResolver(savedStateHandle, it.dataRepository.value, emptySet()) }

    override val viewState: Flow<UiState> = ScreenFlow(this)

    /** What is verified: taken from the topmost screen on the stack that tells, e-mail by default. */
    val identifierType: ValidationIdentifierType
        get() = when (val screen = screenStack.screens.lastOrNull { it is PhoneScreen || it is CodeInput || it is ResultScreen }) {
            PhoneScreen -> ValidationIdentifierType.PHONE
            is CodeInput -> screen.verificationType
            is ResultScreen -> screen.identifierType
            else -> ValidationIdentifierType.EMAIL
        }

    /** What happens in the flow: its screens follow it, and VerificationFragment handles it. */
    override val events = HostEvents()

    private val repository = SNSMobileSDK.serviceLocator?.let { VerificationRepository(it.coreDomain) }

    /** The phone the flow verifies: the number the last code went to. */
    val selectedPhone = MutableStateFlow<SelectedPhone?>(null)

    private val stateFlow = MutableSharedFlow<VerificationHostState>(replay = 1, extraBufferCapacity = 16)

    /** Each destination's state as the flow goes on: a code was sent to it, then it was confirmed. */
    val states: Flow<VerificationHostState> = stateFlow

    /** When a new code may be asked for, as the server said when it sent the last one. */
    var resendEndAtMs: Long? = null
        private set

    init {
        val start = savedStateHandle.get<NavigationScreen>(ARG_START_SCREEN)
        if (screenStack.screens.isEmpty() && start != null) viewModelScope.launch { screenStack.push(instructionsBefore(start) ?: start) }
    }

    /**
     * The instructions screen to show before the step that [start] opens, as the screen presenter decides; a failure
     * to decide is shown, and the step goes on.
     */
    private suspend fun instructionsBefore(start: NavigationScreen): Instructions? {
        val resolver = instructionsResolver ?: return null
        val strings = SNSMobileSDK.serviceLocator?.dynamicRepository?.value?.getStrings()?.data
        val step = if (start == PhoneScreen) "PHONE_VERIFICATION" else "EMAIL_VERIFICATION"
        val params = IntroParams(step, INTRO_SCENE, null, null, null, false, null)
        return when (val action = ScreenPresenter.resume(ScreenPresenter(resolver, ScreenData(strings), params))) {
            is Show -> action.screen
            is Failure -> { events.post(ErrorEvent(ErrorSpec(action.error, action.idDocSetType))); null }
            else -> null
        }
    }

    /** The instructions were read: the step's screen takes their place, once. */
    fun continueAfterInstructions() {
        if (screenStack.screens.lastOrNull() is Instructions) savedStateHandle.get<NavigationScreen>(ARG_START_SCREEN)?.let(screenStack::replace)
    }

    /** Sends a code to [destination] and opens the code screen, or answers why the server refused. */
    suspend fun sendCode(type: ValidationIdentifierType, destination: String): Throwable? {
        val result = checkNotNull(repository).sendCode(type, destination)
        result.data?.let { resendAtMs ->
            resendEndAtMs = resendAtMs
            if (type == ValidationIdentifierType.PHONE) selectedPhone.value = SelectedPhone(destination)
            stateFlow.tryEmit(VerificationHostState(destination, false))
            val codeInput = CodeInput(destination, type)
            if (screenStack.screens.lastOrNull() != codeInput) screenStack.push(codeInput)
        }
        return result.error
    }

    /** Confirms [code] and opens the result, approved or rejected as the service answers, or answers why the server refused it. */
    suspend fun confirmCode(type: ValidationIdentifierType, code: String): Throwable? {
        val result = checkNotNull(repository).confirmCode(type, code)
        result.data?.let { confirmation ->
            if (!confirmation.rejected) stateFlow.tryEmit(VerificationHostState(confirmation.destination, true))
            screenStack.push(ResultScreen(type, confirmation.rejected))
        }
        return result.error
    }

    override suspend fun collect(collector: FlowCollector<ViewState>) {
        callbackFlow {
            val observer = Observer<Any?> { screens -> trySend(ViewState(screens as List<*>)) }
            screenStack.screenStackFlow.observeForever(observer)
            awaitClose { screenStack.screenStackFlow.removeObserver(observer) }
        }.collect(collector)
    }

    companion object {
        /** The fragment argument with the screen the stack starts with. */
        const val ARG_START_SCREEN = "startScreen"

        /** The scene of the instructions that come before a step's first screen. */
        const val INTRO_SCENE = "init"
    }
}

/** A phone the flow verifies, by its number. */
data class SelectedPhone(val id: String)

/** Where the flow is with the destination [id]: a code was sent to it, or it is [confirmed]. */
data class VerificationHostState(val id: String, val confirmed: Boolean)

/** An event of the verification flow. */
interface VerificationHostEvent : ViewEvent

/** The result screen has been shown long enough: the step is done. */
object StatusTimeoutEvent : VerificationHostEvent

/** The flow's events, handed to each collector that follows them as they are posted. */
class HostEvents : Flow<ViewEvent> {
    private val flow = MutableSharedFlow<ViewEvent>(extraBufferCapacity = 16)

    fun post(event: ViewEvent) {
        flow.tryEmit(event)
    }

    override suspend fun collect(collector: FlowCollector<ViewEvent>) = flow.collect(collector)
}
