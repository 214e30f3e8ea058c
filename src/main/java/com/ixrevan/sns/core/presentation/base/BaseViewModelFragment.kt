/*
 * Inflates layoutId without attaching it to the container. While the view is started, it collects
 * the view model's state flow into handleState and its events into handleEvent. Both collections
 * run in the view lifecycle scope, so they end when the view is destroyed.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.Flow

/** A screen laid out from layoutId that renders each state of its BaseDataViewModel in handleState. */
abstract class BaseViewModelFragment<S : ScreenState, out VM : BaseDataViewModel> : IdDocSetTypeProvider() {

    abstract val viewModel: VM

    abstract val layoutId: Int

    override val strings: Flow<DynamicStrings?>
        get() = viewModel.strings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // S is erased, so the cast checks nothing, and the view model's state flow must hold
            // only states of type S.
            @Suppress("UNCHECKED_CAST")
            viewModel.state.collect { handleState(it as S, savedInstanceState) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect { handleEvent(it) }
        }
    }

    abstract fun handleState(state: S, savedInstanceState: Bundle?)
}
