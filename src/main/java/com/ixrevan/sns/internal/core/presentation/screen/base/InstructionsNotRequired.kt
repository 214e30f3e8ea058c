package com.ixrevan.sns.internal.core.presentation.screen.base

/** No instructions before the step: go on. */
object InstructionsNotRequired : ScreenAction
