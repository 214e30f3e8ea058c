package com.ixrevan.sns.internal.features.data.model.common

/** A failure of a step's data, as the step reports it. */
class CommonException(cause: Throwable) : Exception(cause.message, cause)
