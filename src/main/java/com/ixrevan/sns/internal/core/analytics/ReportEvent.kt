package com.ixrevan.sns.internal.core.analytics

/** Reports a tap on [control] of [screen], which shows documents of [idDocSetType]. */
fun AnalyticsEvent.reportEvent(screen: Screen, idDocSetType: String, control: Control) = logControl(screen, idDocSetType, control)
