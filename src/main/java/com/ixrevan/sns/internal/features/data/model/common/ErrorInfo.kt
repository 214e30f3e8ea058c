package com.ixrevan.sns.internal.features.data.model.common

/** An error a screen reports or closes with. */
data class ErrorInfo(val exception: Throwable)
