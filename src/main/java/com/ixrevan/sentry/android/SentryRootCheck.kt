/*
 * Runs four root checks lazily and keeps each result apart: test-keys in the build tags, known
 * root paths, a `which su` lookup and installed root packages. Nothing runs until checks.value is
 * first read.
 */
package com.ixrevan.sentry.android

import android.content.Context
import android.os.Build
import com.ixrevan.sns.internal.util.root.RootPathChecker
import unnamed.RootConstants
import unnamed.RootPackageChecker
import java.io.File

/** The crash reporter's four root checks, each on its own (the library keeps them private and reports only their sum). */
data class SentryRootCheckResult(
    val checkTestKeys: Boolean,
    val checkRootFiles: Boolean,
    val checkSUExist: Boolean,
    val checkRootPackages: Boolean,
)

class SentryRootCheck(context: Context) {
    val checks: Lazy<SentryRootCheckResult> = lazy {
        SentryRootCheckResult(
            checkTestKeys = Build.TAGS?.contains("test-keys") == true,
            checkRootFiles = RootPathChecker().primaryPaths.any { File(it).exists() },
            checkSUExist = runCatching {
                // A line of output means which found su. A failed exec or read counts as false
                // through getOrDefault, and the process is destroyed either way.
                val process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                try { process.inputStream.bufferedReader().readLine() != null } finally { process.destroy() }
            }.getOrDefault(false),
            checkRootPackages = RootPackageChecker(context).isAnyPackageInstalled(RootConstants.ROOT_APP_PACKAGES.toList()),
        )
    }
}
