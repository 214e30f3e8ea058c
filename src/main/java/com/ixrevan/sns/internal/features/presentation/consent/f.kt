package com.ixrevan.sns.internal.features.presentation.consent

/** The consent screen's handler of a text it is given (such as a tapped link). */
class f(private val action: (String) -> Unit) {
    companion object {
        @JvmStatic
        fun a(handler: f, value: String): Any {
            handler.action(value)
            return Unit
        }
    }
}
