package com.ixrevan.sns.core.presentation.base

/** What a screen's view model shows: EmptyState or a BaseViewState. */
interface UiState

/** A state a screen renders. */
interface ScreenState

/** Nothing to show yet. */
object EmptyState : UiState

/** Base of the states a BaseStateFragment renders in handleSuccessState. */
abstract class BaseViewState : UiState, ScreenState

typealias ViewState = BaseViewState

/** A one-off event a view model sends to its screen. */
interface ViewEvent

typealias BaseEvent = ViewEvent
