package com.ixrevan.sns.core.data.model

/** An error of the SDK's own. */
open class SNSException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** An SDK error with no more particular kind; [code] names it for the backend. */
class SNSGeneralException(message: String?, val code: String? = null) : SNSException(message)
