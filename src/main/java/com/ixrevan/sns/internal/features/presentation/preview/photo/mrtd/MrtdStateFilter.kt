/*
 * Nulls also fail the type check, so they are dropped. Matching values pass through unchanged,
 * still typed as Any? downstream.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter that skips non [MrtdUiState] values.
 */
internal class MrtdStateFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is MrtdUiState) {
            downstream.emit(value)
        }
    }
}
