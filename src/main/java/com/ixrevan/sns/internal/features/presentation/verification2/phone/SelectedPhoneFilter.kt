package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostState
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the host states that belong to the currently selected phone.
internal class SelectedPhoneFilter(
    private val delegate: FlowCollector<Any>,
    private val viewModel: PhoneViewModel
) : FlowCollector<VerificationHostState> {

    override suspend fun emit(value: VerificationHostState) {
        // The selection is read on every emission, so later states follow a newly selected phone
        // without rebuilding the filter.
        val selectedPhone = viewModel.host.selectedPhone.value
        if (selectedPhone?.id == value.id) {
            delegate.emit(value)
        }
    }
}
