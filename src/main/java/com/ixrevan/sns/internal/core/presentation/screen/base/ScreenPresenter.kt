/*
 * Keeps the resolver, screen data and intro request together so that resume can later pass all
 * three to resolveInstructions and return the ScreenAction it chooses.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.presentation.base.ScreenData
import com.ixrevan.sns.internal.features.data.model.common.IntroParams
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver

/** Decides what comes before a step: its instructions (Show), a Failure, or InstructionsNotRequired. */
internal class ScreenPresenter(
    private val resolver: InstructionsResolver,
    private val data: ScreenData,
    private val request: IntroParams,
) {
    companion object {
        /**
         * JvmStatic makes resume a static method for Java callers.
         */
        @JvmStatic
        suspend fun resume(presenter: ScreenPresenter): ScreenAction =
            resolveInstructions(presenter.resolver, presenter.data, presenter.request)
    }
}
