package com.ixrevan.sns.internal.features.presentation.error

/** The error screen's handler of a text it is given (such as a tapped action). */
class ErrorTextHandler(private val action: (String) -> Unit) {
    companion object {
        @JvmStatic
        fun handle(handler: ErrorTextHandler, value: String): Any {
            handler.action(value)
            return Unit
        }
    }
}
