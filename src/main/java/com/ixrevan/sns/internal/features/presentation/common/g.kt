package com.ixrevan.sns.internal.features.presentation.common

/** A screen's handler of a number it is given (such as a chosen position). */
class g(private val action: (Int) -> Unit) {
    companion object {
        @JvmStatic
        fun a(handler: g, value: Int): Any {
            handler.action(value)
            return Unit
        }
    }
}
