/*
 * Exercises FlowFactory helpers and CombineTransformFlow on kotlinx.coroutines flows: checks made
 * when a shared flow is created, buffer fusion, the error path of a completion action, ring-buffer
 * indexing, and combining three flows into one transform call.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

class FlowFactoryTest {
    /** Shared flows are checked on creation and replay what they were given. */
    @Test
    fun sharedFlowFactoryChecksArguments() {
        assertThrows(IllegalArgumentException::class.java) { FlowFactory.MutableSharedFlow<Int>(replay = -1) }
        assertThrows(IllegalArgumentException::class.java) {
            // Only the overflow policy is passed, so a dropping policy combined with the other,
            // default arguments is what gets rejected.
            FlowFactory.MutableSharedFlow<Int>(onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        val shared = FlowFactory.MutableSharedFlow<Int>(replay = 2)
        // With replay 2, three emits leave only the last two, [2, 3]; tryEmit succeeds because no
        // subscriber has to be waited for.
        listOf(1, 2, 3).forEach { shared.tryEmit(it) }
        assertEquals(listOf(2, 3), shared.replayCache)
    }

    /** Fusing leaves a suspending rendezvous as it is; a completion action keeps the cause. */
    @Test
    fun fusingAndCompletionCause() {
        val shared = FlowFactory.MutableSharedFlow<Any?>()
        // Capacity 0 with SUSPEND asks for nothing beyond the shared flow itself, so the same
        // object comes back; capacity 4 with DROP_OLDEST needs a new wrapping flow.
        assertSame(shared, FlowFactory.applyBuffer(shared, EmptyCoroutineContext, 0, BufferOverflow.SUSPEND))
        assertNotSame(shared, FlowFactory.applyBuffer(shared, EmptyCoroutineContext, 4, BufferOverflow.DROP_OLDEST))
        val cause = IllegalStateException("upstream")
        val thrown = assertThrows(RuntimeException::class.java) {
            // The action throws its own RuntimeException; the upstream cause is attached to it as
            // its only suppressed exception instead of replacing it.
            runBlocking { FlowFactory.invokeWithCause(FlowCollector<Any?> { }, { throw RuntimeException("action") }, cause) }
        }
        assertArrayEquals(arrayOf<Throwable>(cause), thrown.suppressed)
    }

    /** The ring buffer index wraps; combineTransform hands the latest three values over. */
    @Test
    fun ringBufferAndCombine() {
        val buffer = arrayOfNulls<Any?>(8)
        // Index 13 in an 8-slot array wraps to 13 mod 8, which is 5.
        FlowFactory.putAt(buffer, 13, "x")
        assertEquals("x", buffer[5])
        // Each source emits one value, so the transform runs once with 1, 2 and 3 and emits a
        // single list.
        val combined = flow(CombineTransformFlow(arrayOf(flowOf(1), flowOf(2), flowOf(3))) { a, b, c -> emit(listOf(a, b, c)) })
        assertEquals(listOf(listOf(1, 2, 3)), runBlocking { combined.toList() })
    }
}
