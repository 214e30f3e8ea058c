package com.ixrevan.sns.internal.core.common

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

object PermissionUtils {
    /** Whether the app op of the special permission [type] is allowed for this app. */
    @JvmStatic
    fun isGranted(context: Context, type: String): Boolean {
        val op = AppOpsManager.permissionToOp(type) ?: return false
        val appOps = context.getSystemService(AppOpsManager::class.java)
        return appOps.unsafeCheckOpNoThrow(op, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    }
}
