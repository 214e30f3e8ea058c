package com.ixrevan.sns.internal.features.presentation.prooface.utils

import com.ixrevan.sns.internal.log.LoggerRegistry

/** Logs a liveness message at debug level. */
fun logDebug(message: String) = LoggerRegistry.d("Liveness3d", message, null)
