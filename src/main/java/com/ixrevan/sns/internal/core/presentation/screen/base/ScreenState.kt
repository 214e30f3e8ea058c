package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.internal.core.presentation.screen.navigation.NavigationScreen

/** A state that carries the navigation stack, bottom first. */
interface ScreenState {
    val screenStack: List<NavigationScreen>
}
