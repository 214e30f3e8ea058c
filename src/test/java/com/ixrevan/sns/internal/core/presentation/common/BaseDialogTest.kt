/*
 * Robolectric tests of a BaseDialog subclass hosted by a fragment. HostFragment exposes a
 * MutableStateFlow as its strings, so the test decides when the localized texts arrive.
 * SettingsDialog builds an AlertDialog from two string keys and records its shown and dismissed
 * callbacks. The test drives the main looper with idle() after each step, because the dialog only
 * reacts to the strings and to the fragment's view once queued work has run. The dialog must be
 * shown only after the strings arrive, only once, and must go away when the fragment's view is
 * destroyed.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseDialogTest {

    /**
     * Creates its dialog component in onCreate, before calling super.onCreate, so the component
     * exists before the fragment's own create handling runs.
     */
    class HostFragment : IdDocSetTypeProvider() {
        /**
         * Starts as null, so a dialog that waits for the strings cannot be built until the test
         * sets a value.
         */
        val loaded = MutableStateFlow<DynamicStrings?>(null)
        override val strings get() = loaded
        lateinit var dialog: SettingsDialog
        override fun onCreate(savedInstanceState: Bundle?) {
            dialog = SettingsDialog(this)
            super.onCreate(savedInstanceState)
        }
        /**
         * A plain view is enough: the test only needs a fragment view whose destruction on detach
         * the dialog follows.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    class SettingsDialog(fragment: IdDocSetTypeProvider) : BaseDialog(fragment) {
        val events = mutableListOf<String>()
        override fun getLogTag() = "SettingsDialog"
        /**
         * Reads the message with get and the button text with getString, so each test checks the
         * text that reaches the built dialog.
         */
        override fun createDialog(strings: DynamicStrings): AlertDialog =
            SNSAlertDialogBuilder(fragment.requireContext())
                .setMessage(strings.get("sns_alert_lackOfLocationPermissions"))
                .setPositiveButton(strings.getString("sns_alert_action_settings"), null)
                .create()
        /**
         * Both callbacks append to events, so the assertions can check their order and that each
         * one runs a single time.
         */
        override fun onShown() { events.add("shown") }
        override fun onDismissed() { events.add("dismissed") }
    }

    /** The dialog waits for the localized strings, shows once, and goes with the view. */
    @Test
    fun showsOneDialogWithLocalizedStrings() {
        // setup() takes the activity all the way to resumed, so the fragment added below starts at
        // once.
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val host = HostFragment()
        // commitNow adds the fragment synchronously, so host.dialog is already assigned on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val component = host.dialog

        // The strings flow still holds null here, so after the looper is idle no dialog has been
        // built.
        component.showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(component.dialog)

        // Once both keys are present, the dialog can build its message and its positive button.
        host.loaded.value = DynamicStrings(mapOf("sns_alert_lackOfLocationPermissions" to "Location is off", "sns_alert_action_settings" to "Settings"))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = component.dialog!!
        assertTrue(shown.isShowing)
        assertEquals("Location is off", shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Settings", shown.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertEquals(listOf("shown"), component.events)

        // A second request while the dialog is showing keeps the same instance and adds no second
        // "shown" event.
        component.showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(shown, component.dialog)

        // Detaching destroys the fragment's view, which dismisses the dialog, clears the reference
        // and records "dismissed".
        activity.supportFragmentManager.beginTransaction().detach(host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shown.isShowing)
        assertNull(component.dialog)
        assertEquals(listOf("shown", "dismissed"), component.events)
    }

    /** CallbackAdapter kind 1 is the same step: with the strings at hand it shows the dialog. */
    @Test
    fun callbackAdapterKindOneShowsTheDialog() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val host = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The adapter is invoked directly with strings that hold only the button key, and the next
        // line checks the dialog with no looper idle in between.
        unnamed.CallbackAdapter(host.dialog, 1.toByte()).invoke(DynamicStrings(mapOf("sns_alert_action_settings" to "Settings")))
        assertTrue(host.dialog.dialog!!.isShowing)
        assertEquals("Settings", host.dialog.dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }
}
