package com.ixrevan.sns.core.data.model

/** Host settings for a launch: [strings] override the SDK's texts by key. */
class SNSInitConfig(val strings: Map<String, String>? = null)
