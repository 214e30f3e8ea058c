package com.ixrevan.sns.internal.features.presentation.consent

/** The consent screen's handler of a text it is given (such as a tapped link). */
class ConsentTextHandler(private val action: (String) -> Unit) {
    companion object {
        @JvmStatic
        fun handle(handler: ConsentTextHandler, value: String): Any {
            handler.action(value)
            return Unit
        }
    }
}
