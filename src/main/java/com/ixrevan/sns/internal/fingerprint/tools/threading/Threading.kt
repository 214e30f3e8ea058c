package com.ixrevan.sns.internal.fingerprint.tools.threading

import java.util.concurrent.Executors

private val executor = Executors.newSingleThreadExecutor { Thread(it, "fingerprint").apply { isDaemon = true } }

/** Runs [task] on the fingerprint thread; the result fails only when the task could not be handed to it. */
fun runSafely(task: Runnable): Result<Unit> = runCatching { executor.execute(task) }
