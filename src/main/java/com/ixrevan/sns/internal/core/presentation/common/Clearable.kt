package com.ixrevan.sns.internal.core.presentation.common

/** A cached value a ScreenComponent drops when its view is destroyed. */
interface Clearable {
    fun clear()
}
