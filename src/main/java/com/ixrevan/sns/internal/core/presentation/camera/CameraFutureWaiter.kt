package com.ixrevan.sns.internal.core.presentation.camera

import unnamed.ListenableResult
import unnamed.ResultConsumer
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/** A camera screen's wait for a camera future: its value goes to the consumer; if it failed or was cancelled, the failure action runs instead. */
class CameraFutureWaiter {
    companion object {
        @JvmStatic
        fun deliverResult(waiter: CameraFutureWaiter, future: ListenableResult<*>, consumer: ResultConsumer, onFailure: () -> Any?) {
            val value = try {
                future.get()
            } catch (e: ExecutionException) {
                onFailure()
                return
            } catch (e: CancellationException) {
                onFailure()
                return
            }
            consumer.onResult(value)
        }
    }
}
