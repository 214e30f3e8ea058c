package com.ixrevan.sns.internal.features.domain.utils

import com.ixrevan.sns.internal.log.LoggerRegistry

/** Logs one part's lines under its [tag]. */
class Logger(val tag: String) {
    companion object {
        @JvmStatic
        fun log(logger: Logger, text: String) = LoggerRegistry.d(logger.tag, text)
    }
}
