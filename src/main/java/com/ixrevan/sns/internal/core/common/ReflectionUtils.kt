package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.provider.Settings

object ReflectionUtils {
    /** Whether an optional module is in the app: its class loads. */
    fun isClassAvailable(className: String): Boolean = runCatching { Class.forName(className) }.isSuccess
}

/** Whether the developer option "Don't keep activities" is on. */
fun isDkaEnabled(context: Context): Boolean =
    Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0

fun isClassAvailable(className: String): Boolean = ReflectionUtils.isClassAvailable(className)
