package com.ixrevan.sentry.android

/** A task of the bundled crash reporter, holding the body it runs when called. */
class e(private val body: () -> Any?) {
    companion object {
        @JvmStatic
        fun a(task: e): Any? = task.body()
    }
}
