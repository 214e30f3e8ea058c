package com.ixrevan.sns.internal.core.common

/** Helpers for the values the SDK shows and logs. */
object FormValueUtils {

    /** The value as a log line shows it. */
    @JvmStatic
    fun toLogString(value: Any?): String = value.toString()
}
