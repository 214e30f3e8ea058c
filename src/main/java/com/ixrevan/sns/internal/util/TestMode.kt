package com.ixrevan.sns.internal.util

import com.ixrevan.sns.internal.core.common.ReflectionUtils

/** Whether the app runs under UI tests (Espresso is in it): screens then show fixed texts where time would change them. */
val isTestMode: Lazy<Boolean> = lazy { ReflectionUtils.isClassAvailable("androidx.test.espresso.Espresso") }
