/*
 * Passes a nullable logger to the builder, returning the builder unchanged when null.
 */
package com.ixrevan.idensic.mobile.sdk.plugin.extension

import com.ixrevan.log.logger.Logger
import com.ixrevan.sns.core.SNSMobileSDK

fun SNSMobileSDK.Builder.withLogTree(logTree: Logger?) = if (logTree != null) {
    withLogTree(logTree)
} else this
