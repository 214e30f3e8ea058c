/*
 * Wraps a collector so that only VerificationHostEvent values reach the delegate, and every other
 * emitted value is dropped without notice.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HostEventFilter(
    private val delegate: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is VerificationHostEvent) {
            delegate.emit(value)
        }
    }
}
