package com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet

/** A value a bottom sheet computes when its task is called. */
class BottomSheetSupplier(private val supply: () -> Any?) {
    companion object {
        @JvmStatic
        fun get(task: BottomSheetSupplier): Any? = task.supply()
    }
}
