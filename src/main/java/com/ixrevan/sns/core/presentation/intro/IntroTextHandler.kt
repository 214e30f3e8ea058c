package com.ixrevan.sns.core.presentation.intro

/** Shows a text on the intro screen. */
class IntroTextHandler(private val action: (String) -> Unit) {
    companion object {
        @JvmStatic
        fun onText(handler: IntroTextHandler, value: String): Any {
            handler.action(value)
            return Unit
        }
    }
}
