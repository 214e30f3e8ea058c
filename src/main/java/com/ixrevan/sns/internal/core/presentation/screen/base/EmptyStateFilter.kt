/*
 * Forwards each ViewState to a UiState collector, sending EmptyState instead of any state whose
 * screen stack is empty.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.presentation.base.EmptyState
import com.ixrevan.sns.core.presentation.base.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyStateFilter(
    private val delegate: FlowCollector<UiState>,
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        delegate.emit(if (value.screenStack.isEmpty()) EmptyState else value)
    }

}
