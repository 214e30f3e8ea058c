package com.ixrevan.sns.core.presentation.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.Flow

/**
 * A screen with a view binding and a view model: each BaseViewState the view model emits goes to
 * handleSuccessState while the view is started, and each event to handleEvent.
 */
abstract class BaseStateFragment<B : ViewBinding, S : BaseViewState, out VM : BaseViewModel> : IdDocSetTypeProvider() {

    abstract val viewModel: VM

    /** Null while there is no view. */
    var viewBinding: B? = null
        private set

    override val strings: Flow<DynamicStrings?>
        get() = viewModel.strings

    /** Null when the layout lacks a view the binding needs. */
    abstract fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): B?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        provideViewBinding(inflater, container).also { viewBinding = it }?.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect { state ->
                // EmptyState leaves the screen as it is.
                @Suppress("UNCHECKED_CAST")
                if (state is BaseViewState) handleSuccessState(state as S, savedInstanceState)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect { handleEvent(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    open fun handleSuccessState(data: S, savedState: Bundle?) {}
}

/** A BaseStateFragment of a feature screen. */
abstract class BaseFragment<B : ViewBinding, S : BaseViewState, out VM : BaseViewModel> : BaseStateFragment<B, S, VM>() {
    /** The screen is done: it finishes with RESULT_OK. */
    fun setResult() = finishWithResult(Activity.RESULT_OK)

    companion object {
        /** Whether a result bundle says the screen finished with something other than a cancel. */
        @JvmStatic
        fun isResultSuccess(bundle: Bundle): Boolean = bundle.getBoolean(KEY_RESULT_SUCCESS)
    }
}
