package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelperKindsTest {
    /** A detector with the double-tap listener reports the second tap of a double tap as handled. */
    @Test
    fun doubleTapIsSwallowed() {
        val detector = GestureDetector(RuntimeEnvironment.getApplication(), DoubleTapListener(DoubleTapOwner()))
        fun touch(action: Int, time: Long) = detector.onTouchEvent(MotionEvent.obtain(0, time, action, 10f, 10f, 0))
        assertFalse(touch(MotionEvent.ACTION_DOWN, 0))
        touch(MotionEvent.ACTION_UP, 50)
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150))
    }

    /** A listener added to a source hears of it at once, a stored value reaches its listener, an event its stage's sink; a list maps to whether any element is true. */
    @Test
    fun listenerHearsOfItsSourceAndAListMapsToAnyTrue() {
        val source = object : EventSource {}
        val heard = mutableListOf<EventSource>()
        WebViewHandler(0.toByte()).onPostReceiverInsertion({ heard += it }, source, false)
        assertEquals(listOf<EventSource>(source), heard)

        val values = mutableListOf<Any?>()
        val event = object : PipelineEvent {}
        DispatchRunnable(ValueStore.Entry("stored"), ValueListeners.Listener { values += it }, 2).run()
        DispatchRunnable(EventPipeline.Stage { ValueConsumer { values += it } }, event, 3).run()
        assertEquals(listOf("stored", event), values)

        val anyTrue = WebViewChannelHandler(0.toByte())
        assertEquals(true, anyTrue.apply(listOf(false, true)))
        assertEquals(false, anyTrue.apply(emptyList<Boolean>()))
    }

    /** Kind 0 passes the library's own events and maps others to null; the lazy suppliers give each model's serializer. */
    @Test
    fun eventsAreFilteredAndSuppliersGiveSerializers() {
        val event = EventImpl()
        assertEquals(event, SwitchFunction(0.toByte()).invoke(event))
        assertEquals(null, SwitchFunction(0.toByte()).invoke(object : Events.Event {}))
        val names = (0..10).map { (com.ixrevan.sentry.SupplierDispatch(it.toByte()).invoke() as kotlinx.serialization.KSerializer<*>).descriptor.serialName }
        assertEquals(11, names.toSet().size)
        assertTrue(names[9].endsWith("IdFeatureModel") && names[10].endsWith("FingerprintModel"))
    }
}
