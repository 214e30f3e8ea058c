package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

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

/** An event of a screen's own, sent by its view model. */
interface UiEvent : ViewEvent

/** What the user asks a screen's view model to do. */
interface UiAction

/** What a state builder answers while it cannot build a state yet: the screen keeps the one it shows. */
object StateUpdate

/** What a view state is built from: the session's [strings], null until they are loaded. */
class ViewStateConfig(@JvmField val strings: DynamicStrings?)
