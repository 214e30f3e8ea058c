package com.ixrevan.sns.internal.core.domain

import android.content.Context

/** The look the SDK's screens take: the [theme] of the app. */
class ThemeProvider(context: Context) {
    @JvmField
    val theme = AppTheme(context)

    /** The app theme's fonts come from the context that holds it. */
    class AppTheme(@JvmField val fontDescriptor: Context)
}
