/*
 * Static helpers for shared flows, file errors, logging and a ring buffer. MutableSharedFlow
 * checks its arguments and clamps the total capacity before it calls the library factory, while
 * applyBuffer and invokeWithCause help with buffering and with completion of collected flows.
 * diagnoseFile and withFileDetails build a new IOException that keeps the original as its cause
 * and adds file metadata to the message. The log helpers write under one fixed tag, and only when
 * that tag is loggable at the needed level.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext
import java.io.File
import java.io.IOException

public object FlowFactory {
    /**
     * A single shared object that is distinct from null and from every other value; its toString
     * only names it for debugging.
     */
    @JvmField
    public val NO_VALUE: Any = object { override fun toString() = "<NO_VALUE>" }

    @JvmStatic
    public fun <T> MutableSharedFlow(
        replay: Int = 0,
        extraBufferCapacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): kotlinx.coroutines.flow.MutableSharedFlow<T> {
        require(replay >= 0) { "replay cannot be negative, but was $replay" }
        require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
        // A dropping overflow strategy is rejected when replay and extra capacity are both zero,
        // because there is then no buffer slot to drop from.
        require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
            "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
        }
        val bufferCapacity0 = replay + extraBufferCapacity
        val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0 // coerce to MAX_VALUE on overflow
        // Passing bufferCapacity - replay as the extra capacity keeps replay plus extra within Int
        // range. For example, replay 1 and extra Int.MAX_VALUE overflow to a negative sum, so
        // capacity becomes Int.MAX_VALUE and Int.MAX_VALUE - 1 is passed on.
        return kotlinx.coroutines.flow.MutableSharedFlow(replay, bufferCapacity - replay, onBufferOverflow)
    }

    @JvmStatic
    public fun withFileDetails(tag: File, source: IOException): IOException {
        val builder = StringBuilder()
        builder.append("Inoperable file:")
        // If canonicalPath throws IOException, the message records the failure instead of the path
        // and free space, and a wrapper is still returned.
        try {
            val canonicalPath = tag.canonicalPath
            val freeSpace = tag.freeSpace

            builder.append(" canonical[$canonicalPath] freeSpace[$freeSpace]")
        } catch (ignored: IOException) {
            builder.append(" failed to attach additional metadata")
        }
        val cause = IOException(builder.toString(), source)
        return cause
    }

    @JvmStatic
    public fun diagnoseFile(file: File, source: IOException): IOException {
        // A file with no parent goes straight to withFileDetails, and every branch below also
        // returns withFileDetails(file, source), so the result is the same whatever the parent's
        // state.
        val parent = file.parentFile  ?: return withFileDetails(file, source)

        if (parent.exists()) {
            if (parent.isFile()) {
                if (parent.canRead()) {
                    if (parent.canWrite()) {
                        return withFileDetails(file, source)
                    } else {
                        return withFileDetails(file, source)
                    }
                } else if (parent.canWrite()) {
                    return withFileDetails(file, source)
                }
            } else if (parent.canRead()) {
                if (parent.canWrite()) {
                    return withFileDetails(file, source)
                } else {
                    return withFileDetails(file, source)
                }
            } else if (parent.canWrite()) {
                return withFileDetails(file, source)
            }
        } else {
            return withFileDetails(file, source)
        }
        return withFileDetails(file, source)
    }

    @JvmStatic
    public fun applyBuffer(flow: SharedFlow<Any?>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<Any?> {
        // Capacities 0 and -3 with the suspending strategy leave the flow as it is
        if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) {
            return flow
        }
        return flow.buffer(capacity, onBufferOverflow).flowOn(context)
    }

    @JvmStatic
    public suspend fun invokeWithCause(collector: FlowCollector<Any?>, action: suspend FlowCollector<Any?>.(Throwable?) -> Unit, cause: Throwable?) {
        try {
            action(collector, cause)
        } catch (e: Throwable) {
            // Keep the original cause attached to the exception thrown by the action
            if (cause != null && cause !== e) {
                // The identity check is needed because Throwable.addSuppressed throws when an
                // exception is asked to suppress itself.
                e.addSuppressed(cause)
            }
            throw e
        }
    }

    @JvmStatic
    public fun logVerbose(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message)
        }
    }

    @JvmStatic
    public fun logWarning(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message)
        }
    }

    // The buffer size is a power of two, so the index wraps with a mask
    @JvmStatic
    public fun putAt(buffer: Array<Any?>, index: Long, value: Any?) {
        // For example, with size 8, index 10 stores at slot 2; toInt keeps the low 32 bits, and
        // the mask uses only lower bits than those.
        buffer[index.toInt() and (buffer.size - 1)] = value
    }
}
