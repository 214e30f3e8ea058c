package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** View model of a BaseStateFragment: the state it renders, its one-off events and its strings. */
abstract class BaseViewModel : ViewModel() {

    abstract val viewState: Flow<UiState>

    /** The session's strings, loaded when the view model is made during a session. */
    val strings = MutableStateFlow<DynamicStrings?>(null)

    init {
        SNSMobileSDK.serviceLocator?.let { serviceLocator ->
            viewModelScope.launch { strings.value = serviceLocator.dynamicRepository.value.getStrings().data }
        }
    }

    private val eventChannel = Channel<ViewEvent>(Channel.UNLIMITED)

    /** Each event is handled once, by the screen that collects it. */
    open val events: Flow<ViewEvent> = eventChannel.receiveAsFlow()

    fun sendEvent(event: ViewEvent) {
        eventChannel.trySend(event)
    }

    /** Asks the screen to finish with [resultCode] and [data]. */
    fun finishWithResult(resultCode: Int, data: Bundle? = null) = sendEvent(FinishEvent(resultCode, data))

    open fun getLogTag(): String = javaClass.simpleName

    /**
     * The view state that [build] makes from the loaded strings, made again when they change; a StateUpdate
     * (no state yet) is skipped.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun buildViewStateFlow(build: (ViewStateConfig) -> Flow<Any?>): Flow<UiState> =
        strings.flatMapLatest { build(ViewStateConfig(it)) }.filterIsInstance<UiState>()
}

/** The view model asks its screen to finish with a result. */
class FinishEvent(val resultCode: Int, val data: Bundle?) : ViewEvent
