package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.model.SNSInitConfig

/** The SDK configuration the host gave for the running session. */
object FormJsonConfig {
    var conf: SNSInitConfig? = null
}
