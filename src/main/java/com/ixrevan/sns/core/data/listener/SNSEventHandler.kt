package com.ixrevan.sns.core.data.listener

import com.ixrevan.sns.core.data.model.SNSTrackEvents

/** The host's callback for the SDK's events. */
fun interface SNSEventHandler {
    fun onEvent(event: SNSTrackEvents)
}
