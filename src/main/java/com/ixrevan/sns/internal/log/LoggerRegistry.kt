package com.ixrevan.sns.internal.log

import com.ixrevan.log.logger.Logger
import java.util.concurrent.ConcurrentHashMap

/** The SDK's logging facade: each line goes to every logger in [loggers]. */
object LoggerRegistry : Logger {
    val loggers: MutableMap<LoggerType, Logger> = ConcurrentHashMap()

    override fun v(tag: String, message: String, throwable: Throwable?) = loggers.values.forEach { it.v(tag, message, throwable) }

    override fun d(tag: String, message: String, throwable: Throwable?) = loggers.values.forEach { it.d(tag, message, throwable) }

    override fun i(tag: String, message: String, throwable: Throwable?) = loggers.values.forEach { it.i(tag, message, throwable) }

    override fun w(tag: String, message: String, throwable: Throwable?) = loggers.values.forEach { it.w(tag, message, throwable) }

    override fun e(tag: String, message: String, throwable: Throwable?) = loggers.values.forEach { it.e(tag, message, throwable) }
}

enum class LoggerType {
    /** The host's log tree (SNSMobileSDK.Builder.withLogTree). */
    LOG_TREE,

    /** Remote log shipping through the backend. */
    KIBANA,
}

/** The tag an object logs under: its class name. */
fun logTagOf(any: Any): String = any.javaClass.simpleName
