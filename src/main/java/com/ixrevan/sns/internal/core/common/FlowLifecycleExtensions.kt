package com.ixrevan.sns.internal.core.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Java's way to collect flows for as long as a lifecycle owner lives. */
object FlowLifecycleExtensions {
    /** Collects [flow] in [owner]'s scope, calling the suspend [action] (value, continuation) for each value. */
    @JvmStatic
    fun observeFlow(flow: Flow<Any?>, owner: LifecycleOwner, action: suspend (Any?) -> Unit) {
        owner.lifecycleScope.launch { flow.collect { action(it) } }
    }

    /** [lifecycle]'s state as a flow, up to date with every event. */
    @JvmStatic
    fun currentStateFlow(lifecycle: Lifecycle): StateFlow<Lifecycle.State> {
        val state = MutableStateFlow(lifecycle.currentState)
        lifecycle.addObserver(LifecycleEventObserver { _, event -> state.value = event.targetState })
        return state.asStateFlow()
    }
}
