package unnamed

import android.util.Log

/** Error logging helpers of the bundled web-view and SDK code. */
object ErrorLogger {

    /** Logs [result] under [tag] when it is a failure, naming [source]; a success is not logged. */
    @JvmStatic
    fun log(result: Any, tag: String, source: Any?) {
        (result as Result<*>).exceptionOrNull()?.let { Log.e(tag, "Failed: $source", it) }
    }
}
