package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** View model of a BaseStateFragment: the state it renders, its one-off events and its strings. */
abstract class BaseViewModel : ViewModel() {

    abstract val viewState: Flow<UiState>

    val strings = MutableStateFlow<DynamicStrings?>(null)

    private val eventChannel = Channel<ViewEvent>(Channel.UNLIMITED)

    /** Each event is handled once, by the screen that collects it. */
    val events: Flow<ViewEvent> = eventChannel.receiveAsFlow()

    fun sendEvent(event: ViewEvent) {
        eventChannel.trySend(event)
    }
}
