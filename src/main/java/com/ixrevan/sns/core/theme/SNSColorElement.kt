package com.ixrevan.sns.core.theme

/** The colours a host's theme may set, by the key it sets them under. */
enum class SNSColorElement(val value: String) {
    CONTENT_WEAK("contentWeak"),
    ALERT_TINT("alertTint"),
}
