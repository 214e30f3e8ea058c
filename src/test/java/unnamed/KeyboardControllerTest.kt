/*
 * Checks the hideKeyboard extension against Robolectric's input-method shadow. The keyboard is
 * first shown for an EditText through the InputMethodManager, then hidden through the view, and
 * only the shadow's visibility flag is read each time.
 */
package unnamed

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.ixrevan.sns.internal.core.common.hideKeyboard
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyboardControllerTest {

    /** hideKeyboard closes the soft keyboard; a view without an insets controller goes through the input method manager. */
    @Test
    fun hideKeyboardClosesTheSoftKeyboard() {
        val context = RuntimeEnvironment.getApplication()
        val keyboard = context.getSystemService(InputMethodManager::class.java)
        val view = EditText(context)
        // Showing the keyboard first makes the later false assertion meaningful, because otherwise
        // the flag would already be false before hideKeyboard runs.
        keyboard.showSoftInput(view, 0)
        assertTrue(shadowOf(keyboard).isSoftInputVisible)

        view.hideKeyboard()
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }
}
