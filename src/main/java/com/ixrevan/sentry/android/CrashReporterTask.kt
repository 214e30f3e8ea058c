package com.ixrevan.sentry.android

/** A task of the bundled crash reporter, holding the body it runs when called. */
class CrashReporterTask(private val body: () -> Any?) {
    companion object {
        @JvmStatic
        fun call(task: CrashReporterTask): Any? = task.body()
    }
}
