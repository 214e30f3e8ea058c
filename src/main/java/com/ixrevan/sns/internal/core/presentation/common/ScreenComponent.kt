/*
 * Arranges screen components in a tree under one fragment and passes the fragment's lifecycle
 * events down that tree. Only the root component hooks into the fragment: it adds a
 * LifecycleDelegate to the fragment lifecycle and adds lifecycleObserver to each view lifecycle
 * owner the fragment publishes. A child component registers itself in its parent's children list
 * instead. Each dispatch method runs all children depth-first before this component's own hook, so
 * the deepest components react first. Views reached through createClearable are released at the
 * end of dispatchDestroyView.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.log.LoggerRegistry

internal abstract class ScreenComponent(
    @JvmField val fragment: IdDocSetTypeProvider,
    parent: ScreenComponent?,
) {

    /**
     * Filled by the constructors of child components; each dispatch method walks it before this
     * component's own hook.
     */
    val children = ArrayList<ScreenComponent>()
    /**
     * Cleared at the very end of dispatchDestroyView, after onDestroyViewComponent, so that hook
     * can still use the views.
     */
    val clearables = ArrayList<Clearable>()

    /**
     * Declared above the init block, so it is already assigned when the init block registers the
     * view lifecycle callback.
     */
    val lifecycleObserver = CreateDestroyObserver(this)

    init {
        val delegate = LifecycleDelegate(this)
        // A child gets its events only from its parent's dispatch calls, never from the fragment
        // directly.
        if (parent == null) {
            fragment.lifecycle.addObserver(delegate)
            // Each view recreation publishes a new owner, and each one gets lifecycleObserver; a
            // null owner is skipped by bindLifecycleOwner.
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner: LifecycleOwner? ->
                bindLifecycleOwner(this, viewLifecycleOwner)
            }
        } else {
            parent.children.add(this)
        }
    }

    protected open fun onResumeComponent() {}

    protected open fun onStopComponent() {}

    protected open fun onCreateViewComponent() {}

    protected open fun onDestroyViewComponent() {}

    protected open fun onCreateComponent() {}

    /**
     * Prefix written in front of every log message of this component.
     */
    abstract fun getLogTag(): String

    /**
     * For a root with child A, which has child B, the order is B, A, root.
     */
    fun dispatchCreate() {
        children.forEach { it.dispatchCreate() }
        logDebug("onCreate")
        onCreateComponent()
    }

    fun dispatchDestroy() {
        children.forEach { it.dispatchDestroy() }
        logDebug("onDestroy")
    }

    fun dispatchCreateView() {
        children.forEach { it.dispatchCreateView() }
        logDebug("onCreateView")
        onCreateViewComponent()
    }

    fun dispatchDestroyView() {
        children.forEach { it.dispatchDestroyView() }
        logDebug("onDestroyView")
        onDestroyViewComponent()
        // The clearables are cleared after the hook has run, so the hook can still reach the views
        // before they are released.
        clearables.forEach { it.clear() }
    }

    fun dispatchStart() {
        children.forEach { it.dispatchStart() }
        logDebug("onStart")
    }

    fun dispatchStop() {
        children.forEach { it.dispatchStop() }
        logDebug("onStop")
        onStopComponent()
    }

    fun dispatchResume() {
        children.forEach { it.dispatchResume() }
        logDebug("onResume")
        onResumeComponent()
    }

    fun logError(message: String, throwable: Throwable) {
        LoggerRegistry.e(fragment.logTag, "${getLogTag()} $message", throwable)
    }

    fun logDebug(message: String) {
        LoggerRegistry.d(fragment.logTag, "${getLogTag()} $message")
    }

    /**
     * Observation is bound to the fragment's view lifecycle owner, so it follows the view rather
     * than the fragment.
     */
    fun <T> collectState(holder: StateHolder<T>, action: (T) -> Unit) {
        holder.state.observe(fragment.viewLifecycleOwner) { action(it) }
    }

    protected fun createClearable(@IdRes viewId: Int) : ViewIdDelegate {
        // The view is looked up on each access through getFragmentView, not captured here.
        return ViewIdDelegate(viewId) { getFragmentView(this) }
                .also { delegate -> clearables.add(delegate) }
    }

    fun withUniqueId(id: String): String {
        // For example, id "button" with uniqueId 7 gives "button_7".
        return "${id}_${fragment.uniqueId}"
    }

    companion object {

        @JvmStatic
        fun bindLifecycleOwner(component: ScreenComponent, viewLifecycleOwner: LifecycleOwner?) {
            viewLifecycleOwner?.lifecycle?.addObserver(component.lifecycleObserver)
        }

        @JvmStatic
        fun getFragmentView(component: ScreenComponent): View? {
            return component.fragment.view
        }

    }

}
