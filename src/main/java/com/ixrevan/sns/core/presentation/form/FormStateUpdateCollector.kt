/*
 * Applies a new form state to the fragment. When the state has pages, it drops an idle upload
 * launcher and restores the values before showing the pages. Afterward it restores the saved
 * scroll position of the current page.
 */
package com.ixrevan.sns.core.presentation.form

import android.os.Bundle
import android.os.Parcelable
import com.ixrevan.sns.internal.core.common.getParcelable
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.log.LoggerRegistry

internal class FormStateUpdateCollector(
    private val fragment: FormFragment,
    private val savedState: Bundle?,
) {

    fun handleFormStateUpdated(state: FormState) {
        LoggerRegistry.v(fragment.logTag(), "handleFormStateUpdated:")

        if (state.pages.isNotEmpty()) {

            fragment.fileUploadLauncher?.let {
                // A launcher with no launcherState is unregistered from the lifecycle and cleared
                // from the fragment.
                if (it.launcherState == null) {
                    fragment.lifecycle.removeObserver(it)
                    fragment.fileUploadLauncher = null
                }
            }

            // Restore the values before the UI build up
            fragment.restoreValues(state.values, savedState)
        }

        fragment.showPages(state.pages, state.currentPage)

        // restore scroll position
        state.pages.getOrNull(state.currentPage)?.takeIf { it.fields.isNotEmpty() }?.let {
            savedState?.getParcelable(
                "SCROLL_STATE",
                Parcelable::class.java,
                fragment.requireContext(),
            )?.let { scrollState ->
                fragment.recyclerView()?.layoutManager?.onRestoreInstanceState(scrollState)
                // Removing the key means the saved scroll is applied only once, so later state
                // updates leave the user's scroll alone.
                savedState?.remove("SCROLL_STATE")
            }
        }
    }
}
