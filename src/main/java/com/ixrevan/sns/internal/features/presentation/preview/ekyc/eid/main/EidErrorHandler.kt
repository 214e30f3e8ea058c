package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

/** The eID screen's error handler: hands each failure to the screen. */
class EidErrorHandler(private val action: (Throwable) -> Unit) {
    companion object {
        @JvmStatic
        fun handle(handler: EidErrorHandler, value: Throwable): Any {
            handler.action(value)
            return Unit
        }
    }
}
