package com.ixrevan.sns.internal.features.presentation.common

/** A screen's handler of a number it is given (such as a chosen position). */
class NumberHandler(private val action: (Int) -> Unit) {
    companion object {
        @JvmStatic
        fun handle(handler: NumberHandler, value: Int): Any {
            handler.action(value)
            return Unit
        }
    }
}
