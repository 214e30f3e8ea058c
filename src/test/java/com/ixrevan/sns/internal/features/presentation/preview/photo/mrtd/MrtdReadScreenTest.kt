/*
 * Drives the passport-chip read screen end to end under Robolectric. Each test creates an
 * applicant on the test backend with one chip document, launches the SDK through the Flutter
 * plugin channel as Dart would, and waits until the started SNSAppActivity shows a fragment. Tests
 * then push simulated NFC tags, button clicks and dialog answers, and poll the shown texts with
 * idleUntil until the expected state appears. Events the plugin sends to Dart pile up in
 * dartEvents. The controller field keeps the activity's lifecycle so a test can pause and resume
 * it.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.MrtdServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.domain.mrtd.madeChip
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraFragment
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment
import com.mtrading.traders_room.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The document step's read screen, driven by chips held to the phone. */
@RunWith(RobolectricTestRunner::class)
class MrtdReadScreenTest {
    /**
     * Localized strings handed to the backend for the "en" locale. The tests wait on these visible
     * values, so changing one means changing the matching assertions. The tips body holds an
     * {animation} marker, and the tests expect the text on each side of it as the two instruction
     * lines.
     */
    private val strings = mapOf(
        "sns_mrtdscan2_title" to "Scan your passport", "sns_mrtdscan2_body" to "Open the cover", "sns_mrtdscan_action_start" to "Start", "sns_mrtdscan2_action_more" to "Tips",
        "sns_mrtdscan2_listening_title" to "Hold it to the phone", "sns_alert_action_cancel" to "Cancel",
        "sns_mrtdscan2_reader_inProgress" to "Reading", "sns_mrtdscan_reader_done" to "Done", "sns_mrtdscan_reader_error" to "Failed",
        "sns_mrtdscan_action_retry" to "Retry", "sns_mrtdscan_action_skip" to "Skip", "sns_alert_action_confirm" to "Leave",
        "sns_mrtdscan_alert_aboutToExit" to "Leave the scan?", "sns_mrtdscan2_tips_title" to "Tips for reading",
        "sns_mrtdscan2_tips_body::PASSPORT" to "Open the cover{animation}Hold still",
        "sns_mrtdscan2_animation_chip" to "Chip here", "sns_mrtdscan2_animation_phone" to "Sensor here",
    )
    /**
     * Payloads of each "onEvent" call the plugin makes to Dart, recorded by the handler set up in
     * openReadScreen.
     */
    private val dartEvents = mutableListOf<Any?>()
    /**
     * Set by openReadScreen so a test can cycle the activity through pause and resume after it
     * changes the NFC state.
     */
    private lateinit var controller: ActivityController<SNSAppActivity>

    /**
     * Shuts the SDK down after each test so its session does not carry over into the next test.
     */
    @After
    fun endSession() = SNSMobileSDK.shutdown()

    /**
     * Polls condition, advancing the main looper's clock by 5 ms and sleeping 5 ms of real time
     * between checks. Posted and delayed UI work runs, and work on other threads gets time to
     * finish.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The deadline is wall-clock time, not the looper's clock. A condition that never
            // holds throws IllegalStateException("timed out") after 10 seconds.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
    }

    /** Dart launches the SDK through the plugin (its events come back on the channel); the step's first screen opens. */
    private fun openReadScreen(nfcOn: Boolean, strings: Map<String, String> = this.strings): SNSAppActivity {
        // The ID step comes before a questionnaire step, so a finished chip read can hand over to
        // SNSQuestionnaireFragment.
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY", "QUESTIONNAIRE"), strings = mapOf("en" to strings))
        MrtdServer.setUp(token, "required")
        // The chip read expects document number C01X00T47 here. hold("C01X00T47") matches it, and
        // hold("X00000001") is refused.
        MrtdServer.addDocument(token, "PASSPORT", "DEU", "C01X00T47", "840812", "310101", attempts = 2)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The ?.let skips setting the enabled state when no adapter is returned, so nfcOn has no
        // effect in the no-hardware test.
        NfcAdapter.getDefaultAdapter(app)?.let { shadowOf(it).setEnabled(nfcOn) }
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val codec = StandardMethodCodec.INSTANCE
        // Answers the plugin's calls to Dart. "onEvent" payloads are recorded, and every call gets
        // a null success reply so the plugin is not left waiting.
        host.flutterEngine.dartExecutor.setDartMessageHandler(SNSMobileSdkPlugin.CHANNEL) { message, reply ->
            codec.decodeMethodCall(message).takeIf { it.method == "onEvent" }?.let { dartEvents += it.argument<Any>("payload") }
            reply.reply(codec.encodeSuccessEnvelope(null))
        }
        val launch = MethodCall("launch", mapOf("accessToken" to token, "locale" to "en"))
        // The launch call is encoded as Dart would send it, with locale "en" so the strings above
        // are the ones used.
        host.flutterEngine.dartExecutor.handleMessageFromDart(SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(launch)) {}
        // The plugin starts SNSAppActivity from the host. The recorded intent builds and sets up
        // the SDK activity, and controller keeps it.
        controller = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = controller.get()
        // The first fragment with a view is the step's opening screen: listening when NFC is on,
        // the intro when it is off.
        idleUntil { activity.supportFragmentManager.fragments.any { it.view != null } }
        return activity
    }

    /**
     * Collects the texts of the children of each view group in the custom view container, in child
     * order. Every such child is cast to TextView, so any other view there throws
     * ClassCastException.
     */
    private fun SNSAppActivity.texts() = findViewById<FrameLayout>(R.id.sns_custom_view_container).children
        .flatMap { (it as? android.view.ViewGroup)?.children.orEmpty() }.map { (it as TextView).text.toString() }.toList()

    private fun SNSAppActivity.button(id: Int) = findViewById<Button>(id)

    /**
     * Acts as holding a passport to the phone: it dispatches a made chip tag with this document
     * number to the NFC adapter.
     */
    private fun SNSAppActivity.hold(documentNumber: String) =
        shadowOf(NfcAdapter.getDefaultAdapter(this)).dispatchTagDiscovered(madeChip(documentNumber).tag)

    @Test
    fun refusedChipThenRetryReadsToDoneAndTheScreenFinishesThreeSecondsLater() {
        // With NFC on, the screen goes straight to listening. A chip with a different number
        // fails, Retry listens again, and the matching chip reads to Done.
        val activity = openReadScreen(nfcOn = true)
        idleUntil { activity.texts().firstOrNull() == "Hold it to the phone" }
        activity.hold("X00000001")
        idleUntil { activity.texts() == listOf("Failed") }
        assertEquals("Retry", activity.button(R.id.sns_primary_button).text)
        activity.button(R.id.sns_primary_button).performClick()
        idleUntil { activity.texts().firstOrNull() == "Hold it to the phone" }
        activity.hold("C01X00T47")
        idleUntil { activity.texts() == listOf("Done") }
        // The backend holds exactly one session for the applicant, and it is verified.
        assertTrue(MrtdServer.applicant(SNSMobileSDK.serviceLocator!!.coreDomain.accessToken).sessions.single().verified)
        assertFalse(activity.isFinishing)
        // Right after Done the activity stays open. Three seconds of looper time later, the flow
        // moves on to the questionnaire instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { activity.supportFragmentManager.fragments.any { it is SNSQuestionnaireFragment } }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cancelWhileListeningAsksBeforeLeaving() {
        // Cancel while listening opens a confirmation dialog. Its negative button keeps the
        // activity open, and its positive button finishes it.
        val activity = openReadScreen(nfcOn = true)
        idleUntil { activity.texts().firstOrNull() == "Hold it to the phone" }
        activity.button(R.id.sns_secondary_button).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertFalse(activity.isFinishing)
        activity.button(R.id.sns_secondary_button).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }
        // At least four events tagged fromScreen MrtdScanScreen reached Dart over this flow. The
        // cast assumes every payload is a map.
        assertTrue(dartEvents.count { (it as Map<*, *>)["fromScreen"] == "MrtdScanScreen" } >= 4)
    }

    @Test
    fun withNoNfcHardwareTheDocumentCameraOpensInsteadOfTheChipRead() {
        // ShadowNfcAdapter's flag is static, so it is set back to true at the end of this test.
        // With no NFC hardware, the document camera is the only fragment.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val activity = openReadScreen(nfcOn = false)
        assertTrue(activity.supportFragmentManager.fragments.single() is DocumentCameraFragment)
        ShadowNfcAdapter.setNfcHardwareExists(true)
    }

    @Test
    fun aTipsBodyWithoutTheAnimationMarkerShowsOnceAboveTheAnimation() {
        // Replaces the tips body with one that has no {animation} marker. The whole text goes to
        // the first instruction line, and the second line stays empty.
        val activity = openReadScreen(nfcOn = false, strings + ("sns_mrtdscan2_tips_body::PASSPORT" to "Open the cover and hold still"))
        // With NFC off, the intro screen shows its title and body instead of listening.
        idleUntil { activity.texts() == listOf("Scan your passport", "Open the cover") }
        activity.button(R.id.sns_secondary_button).performClick()
        // The tips sheet is a child fragment of the single MrtdReadFragment, found by its tag.
        val sheet = (activity.supportFragmentManager.fragments.single() as MrtdReadFragment).childFragmentManager
        // The instruction text is filled in after the sheet's view exists, so the test waits for
        // non-empty text and not just for the view.
        idleUntil { sheet.findFragmentByTag("MrtdInstructionBottomSheet")?.view?.findViewById<TextView>(R.id.sns_instructions_1)?.text?.isNotEmpty() == true }
        val view = sheet.findFragmentByTag("MrtdInstructionBottomSheet")!!.requireView()
        assertEquals(listOf("Open the cover and hold still", ""), listOf(R.id.sns_instructions_1, R.id.sns_instructions_2).map { view.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun withNfcOffTheIntroTipsShowTheSheetAndOnceNfcIsOnTheChipIsRead() {
        // With NFC off, the intro offers Start and Tips. The tips sheet splits its body at the
        // marker and localizes the animation's labels. After NFC is turned on and the activity
        // resumes, the chip is read.
        val activity = openReadScreen(nfcOn = false)
        idleUntil { activity.texts() == listOf("Scan your passport", "Open the cover") }
        assertEquals("Start", activity.button(R.id.sns_primary_button).text.toString())
        activity.button(R.id.sns_secondary_button).apply { assertEquals("Tips", text.toString()) }.performClick()
        val sheet = (activity.supportFragmentManager.fragments.single() as MrtdReadFragment).childFragmentManager
        idleUntil { sheet.findFragmentByTag("MrtdInstructionBottomSheet")?.view?.findViewById<TextView>(R.id.sns_instructions_2)?.text?.isNotEmpty() == true }
        val view = sheet.findFragmentByTag("MrtdInstructionBottomSheet")!!.requireView()
        assertEquals("Tips for reading", view.findViewById<TextView>(R.id.sns_instructions_title).text.toString())
        assertEquals("Open the cover", view.findViewById<TextView>(R.id.sns_instructions_1).text.toString())
        assertEquals("Hold still", view.findViewById<TextView>(R.id.sns_instructions_2).text.toString())
        val animation = view.findViewById<LottieAnimationView>(R.id.sns_animation)
        // The Lottie drawable is set once loading finishes. It is drawn once onto a 200x200 bitmap
        // before its text delegate is read.
        idleUntil { animation.drawable is LottieDrawable }
        animation.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)))
        val labels = (animation.drawable as LottieDrawable).textDelegate!!
        // The animation's texts "Chip area" and "Phone sensor" come back as the localized "Chip
        // here" and "Sensor here".
        assertEquals(listOf("Chip here", "Sensor here"), listOf("Chip area", "Phone sensor").map { labels.getTextInternal(it, it) })
        view.findViewById<Button>(R.id.sns_primary_button).performClick()
        idleUntil { sheet.findFragmentByTag("MrtdInstructionBottomSheet") == null }
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        // Turning NFC on alone is not asserted to change the screen. After a pause-to-resume
        // cycle, the screen is expected to reach listening.
        controller.pause().stop().start().resume()
        idleUntil { activity.texts().firstOrNull() == "Hold it to the phone" }
        activity.hold("C01X00T47")
        idleUntil { activity.texts() == listOf("Done") }
    }
}
