package com.ixrevan.sns.core.data.model

/** An SDK analytics event as the host's event handler gets it. */
class SNSTrackEvents(val eventType: String, val payload: Map<String, Any?>)
