package com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet

/** A value a bottom sheet computes when its task is called. */
class a(private val supply: () -> Any?) {
    companion object {
        @JvmStatic
        fun b(task: a): Any? = task.supply()
    }
}
