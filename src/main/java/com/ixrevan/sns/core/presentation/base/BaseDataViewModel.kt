package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorSpec
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * A view model whose screen state starts at getDefaultState and changes through updateState; it
 * prepares once, right after it is made.
 */
abstract class BaseDataViewModel(
    protected val commonRepository: CommonRepository,
    protected val dynamicRepository: DynamicRepository,
) : BaseViewModel() {

    @PublishedApi
    internal val screenState by lazy { MutableStateFlow(getDefaultState()) }

    val state: StateFlow<ScreenState>
        get() = screenState

    override val viewState: Flow<UiState>
        get() = emptyFlow()

    init {
        // Posted, so that it runs once the subclass is built.
        viewModelScope.launch(Dispatchers.Main) { onPrepare() }
    }

    abstract fun getDefaultState(): ScreenState

    open suspend fun onPrepare() {}

    /** Replaces the state with what [update] makes of it (as receiver and as argument); inline, so [update] may suspend. */
    inline fun updateState(update: ScreenState.(ScreenState) -> ScreenState) {
        screenState.value = screenState.value.let { it.update(it) }
    }

    suspend fun getStrings(): DynamicStrings? = strings.value ?: dynamicRepository.getStrings().data?.also { strings.value = it }

    suspend fun getString(key: String): String? = getStrings()?.get(key)

    /** The session's applicant; null without a session or when the backend refuses. */
    suspend fun getData(): DataResponse? =
        SNSMobileSDK.serviceLocator?.let { DataResponse(it.dataRepository.value.getApplicant(false).data) }

    /** Reports [error] on documents of [idDocSetType] to the screen. */
    fun throwError(error: Throwable, idDocSetType: String) = sendEvent(ErrorEvent(ErrorSpec(ErrorInfo(error), idDocSetType)))
}

/** What a data view model loaded for its screen. */
data class DataResponse(val applicantInfo: Applicant?)

/** The view model met an error the screen must show or act on. */
class ErrorEvent(val spec: ErrorSpec) : ViewEvent
