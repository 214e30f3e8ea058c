package com.ixrevan.sns.internal.core.common

import android.content.Context

/** What the document screens of one session share: the app's [context]. */
class SharedDependencies(val context: Context)
