package com.ixrevan.sns.internal.core.presentation.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.presentation.common.ScreenComponent
import com.ixrevan.sns.internal.core.presentation.common.ViewIdDelegate

/** What a sheet reports to analytics under. */
interface AnalyticsConfig {
    val screen: Screen
}

class ScreenAnalyticsConfig(override val screen: Screen) : AnalyticsConfig

/**
 * A bottom sheet as a part of its screen: [show] puts its view in a BottomSheetContainerFragment under the sheet's
 * tag, then sets it up; it reports being shown, and stops its animation when dismissed.
 */
internal abstract class BaseBottomSheet(parent: ScreenComponent) : ScreenComponent(parent.fragment, parent) {
    @JvmField
    var bottomSheetFragment: BottomSheetDialogFragment? = null

    abstract fun getScreenName(): String
    abstract fun getAnalyticsConfig(): AnalyticsConfig
    abstract fun getSheetTag(): String
    abstract fun setupViews()
    abstract fun stopAnimation()
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun getLogTag() = getScreenName()

    /** A view of the sheet, looked up when read. */
    fun bindView(@IdRes id: Int) = ViewIdDelegate(id) { bottomSheetFragment?.view }.also { clearables.add(it) }

    fun log(message: String) = logDebug(message)

    fun show() {
        BottomSheetContainerFragment().also { it.sheet = this; bottomSheetFragment = it }
            .show(fragment.childFragmentManager, getSheetTag())
        fragment.analyticsDelegate.logShown(getAnalyticsConfig().screen, fragment.idDocSetType)
    }

    companion object {
        @JvmStatic
        fun trackControlClick(sheet: BaseBottomSheet, control: Control) =
            sheet.fragment.analyticsDelegate.logControl(sheet.getAnalyticsConfig().screen, sheet.fragment.idDocSetType, control)
    }
}

/** Hosts a BaseBottomSheet's view; without its sheet (after recreation) it closes. */
internal class BottomSheetContainerFragment : BottomSheetDialogFragment() {
    var sheet: BaseBottomSheet? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        sheet?.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sheet?.setupViews() ?: dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        sheet?.stopAnimation()
        sheet?.bottomSheetFragment = null
    }
}
