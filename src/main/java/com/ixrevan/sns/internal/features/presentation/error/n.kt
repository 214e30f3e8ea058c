package com.ixrevan.sns.internal.features.presentation.error

/** The error screen's handler of a text it is given (such as a tapped action). */
class n(private val action: (String) -> Unit) {
    companion object {
        @JvmStatic
        fun a(handler: n, value: String): Any {
            handler.action(value)
            return Unit
        }
    }
}
