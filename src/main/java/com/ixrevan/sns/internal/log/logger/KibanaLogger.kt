/*
 * Each level method formats one line and appends it to a file in cacheDir. flush reads every line,
 * sends them with the core domain's access token and then deletes the file. log and flush
 * synchronize on the same logger, so no line can be appended between the read and the delete.
 */
package com.ixrevan.sns.internal.log.logger

import com.ixrevan.log.logger.Logger
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.repository.log.LogRepository
import java.io.File

/** Remote log: buffers each line in [cacheDir] and ships the buffer through [logRepository] on [flush]. */
class KibanaLogger(
    private val logRepository: LogRepository,
    private val coreDomain: CoreDomain,
    cacheDir: File,
) : Logger {
    private val buffer = File(cacheDir, "sns_remote_log.txt")

    override fun v(tag: String, message: String, throwable: Throwable?) = log("V", tag, message, throwable)

    override fun d(tag: String, message: String, throwable: Throwable?) = log("D", tag, message, throwable)

    override fun i(tag: String, message: String, throwable: Throwable?) = log("I", tag, message, throwable)

    override fun w(tag: String, message: String, throwable: Throwable?) = log("W", tag, message, throwable)

    override fun e(tag: String, message: String, throwable: Throwable?) = log("E", tag, message, throwable)

    @Synchronized
    private fun log(level: String, tag: String, message: String, throwable: Throwable?) {
        // Only the throwable's toString is kept, for example "E/Net: timeout (java.io.IOException:
        // reset)", with no stack trace.
        val line = "$level/$tag: $message" + (throwable?.let { " ($it)" } ?: "")
        // Newlines become spaces so each entry stays on one file line, which readLines in flush
        // depends on.
        buffer.appendText(line.replace('\n', ' ') + "\n")
    }

    /** A failed send keeps the lines for the next flush. */
    @Synchronized
    fun flush() {
        // When there is no buffer file, nothing is sent.
        val lines = if (buffer.exists()) buffer.readLines() else return
        logRepository.sendLogs(coreDomain.accessToken, lines)
        buffer.delete()
    }
}
