package com.ixrevan.sns.internal.core.presentation.screen.base

/** What a screen presenter decides before a step: show instructions, or fail. */
interface ScreenAction
