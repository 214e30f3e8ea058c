package com.ixrevan.sns.internal.features.presentation.verification2.host

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenFlow
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenStack
import com.ixrevan.sns.internal.core.presentation.screen.base.ViewState
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.core.presentation.screen.navigation.NavigationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/**
 * View model of the e-mail and phone verification flow: its screen stack, kept in the saved state,
 * is a flow of ViewState that VerificationFragment shows.
 */
class VerificationHost(savedStateHandle: SavedStateHandle) : BaseViewModel(), Flow<ViewState> {

    val screenStack = ScreenStack(savedStateHandle).apply {
        if (screens.isEmpty()) savedStateHandle.get<NavigationScreen>(ARG_START_SCREEN)?.let(::push)
    }

    override val viewState: Flow<UiState> = ScreenFlow(this)

    /** What is verified: taken from the topmost screen on the stack that tells, e-mail by default. */
    val identifierType: ValidationIdentifierType
        get() = when (val screen = screenStack.screens.lastOrNull { it is PhoneScreen || it is CodeInput || it is ResultScreen }) {
            PhoneScreen -> ValidationIdentifierType.PHONE
            is CodeInput -> screen.verificationType
            is ResultScreen -> screen.identifierType
            else -> ValidationIdentifierType.EMAIL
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
    }
}
