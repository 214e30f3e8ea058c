package unnamed

/**
 * Boxed `kotlin.Result` values for the Java files: the inline class's own box and unbox methods have JVM names
 * that Java cannot call.
 */
object BoxedResults {

    /** Boxes [value] as a Result: a `Result.Failure` (from `new Result.Failure(e)`) gives a failed one. */
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)

    /** The failure of a boxed Result, or null when it succeeded. */
    @JvmStatic
    fun exceptionOrNull(result: Any): Throwable? = (result as Result<*>).exceptionOrNull()

    /** The value of a boxed Result, or null when it failed. */
    @JvmStatic
    fun getOrNull(result: Any): Any? = (result as Result<*>).getOrNull()
}
