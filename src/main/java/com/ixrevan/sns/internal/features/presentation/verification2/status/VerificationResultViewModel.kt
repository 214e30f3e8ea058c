package com.ixrevan.sns.internal.features.presentation.verification2.status

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** What the result screen shows: approved or rejected, its icon name, comment and button. */
internal data class VerificationResultState(
    val isRejected: Boolean,
    val icon: String,
    val comment: CharSequence?,
    val buttonText: CharSequence?,
) : BaseViewState()

/** The result of [screen] in the host's strings; a rejected result offers to try again. */
internal class VerificationResultViewModel(val host: BaseViewModel, private val screen: ResultScreen) : BaseViewModel() {

    override val viewState: Flow<UiState> = host.strings.filterNotNull().map { strings ->
        val type = screen.identifierType.name.lowercase()
        val result = if (screen.isRejected) "rejected" else "approved"
        VerificationResultState(
            screen.isRejected,
            if (screen.isRejected) "sns_icon_failure" else "sns_icon_success",
            strings.get("sns_confirmation_result_${type}_${result}_comment"),
            if (screen.isRejected) strings.get("sns_confirmation_result_action_tryAgain") else null,
        )
    }

    init {
        // An approved result times out on its own; a rejected one waits for "try again".
        if (!screen.isRejected) viewModelScope.launch { emitDelayedResult() }
    }
}

/** Builds the view model over the verification host of the fragment's parent. */
internal class VerificationResultViewModelFactory(
    private val fragment: Fragment,
    private val screen: ResultScreen,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val host = ViewModelProvider(fragment.requireParentFragment()).get(VerificationHost::class.java)
        return VerificationResultViewModel(host, screen) as T
    }
}
