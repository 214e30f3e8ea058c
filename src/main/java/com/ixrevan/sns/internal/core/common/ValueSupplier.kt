package com.ixrevan.sns.internal.core.common

/** A value the SDK's core computes when its task is called. */
class ValueSupplier(private val supply: () -> Any?) {
    companion object {
        @JvmStatic
        fun compute(task: ValueSupplier): Any? = task.supply()
    }
}
