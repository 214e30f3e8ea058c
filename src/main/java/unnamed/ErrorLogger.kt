package unnamed

import android.util.Log

/** Error logging helpers of the bundled web-view and SDK code. */
object ErrorLogger {

    /** Fails a view binding whose layout lacks a required view, as [message] says. */
    @JvmStatic
    fun fail(message: String): Nothing = throw NullPointerException(message)

    /** Logs an error that the caller goes past, as [message] says. */
    @JvmStatic
    fun report(message: String) {
        Log.e("ErrorLogger", message)
    }

    /** Logs [result] under [tag] when it is a failure, naming [source]; a success is not logged. */
    @JvmStatic
    fun log(result: Any, tag: String, source: Any?) {
        (result as Result<*>).exceptionOrNull()?.let { Log.e(tag, "Failed: $source", it) }
    }
}
