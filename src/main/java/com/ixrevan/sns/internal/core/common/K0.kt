package com.ixrevan.sns.internal.core.common

/** A value the SDK's core computes when its task is called. */
class K0(private val supply: () -> Any?) {
    companion object {
        @JvmStatic
        fun b(task: K0): Any? = task.supply()
    }
}
