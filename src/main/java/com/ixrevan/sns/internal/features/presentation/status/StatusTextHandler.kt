package com.ixrevan.sns.internal.features.presentation.status

/** Shows a text on the status screen. */
class StatusTextHandler(private val action: (String) -> Unit) {
    companion object {
        @JvmStatic
        fun onText(handler: StatusTextHandler, value: String): Any {
            handler.action(value)
            return Unit
        }
    }
}
