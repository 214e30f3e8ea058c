package unnamed

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {
    /** L* to grey and back to linear channel values, with the clamps the comments give. */
    @Test
    fun lstarColourMath() {
        assertEquals(Color.BLACK, ColorUtils.lstarToArgb(0.5f))
        assertEquals(Color.WHITE, ColorUtils.lstarToArgb(99.5f))
        val grey = ColorUtils.lstarToArgb(50f)
        assertEquals(Color.red(grey), Color.green(grey))
        assertEquals(Color.green(grey), Color.blue(grey))
        assertEquals(119f, Color.red(grey).toFloat(), 1f)
        assertEquals(100f, ColorUtils.argbToLstar(255), 0.01f)
        assertEquals(21.6f, ColorUtils.argbToLstar(128), 0.1f)
        assertEquals(18.42f, ColorUtils.getEpsilonPercent(), 0.01f)
    }

    /** A reader is read to its end, past one buffer. */
    @Test
    fun readAllReadsPastOneBuffer() {
        val text = "ab".repeat(5000)
        assertEquals(text, ColorUtils.readAll(InputStreamReader(ByteArrayInputStream(text.toByteArray()))))
    }
}
