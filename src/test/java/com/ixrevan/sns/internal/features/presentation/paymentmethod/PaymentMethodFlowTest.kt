/*
 * Launches the SDK the way Dart does, through the plugin's method channel, for an applicant whose
 * only step is the payment method, and walks through the method selector and the instructions to
 * the bank-card upload screen. The photo picker is answered with temporary files whose bytes are
 * their names. This lets each test check, on the document server, which photos were uploaded, in
 * what order and under which side.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.DocumentServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.BankCardUploadFragment
import com.mtrading.traders_room.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The payment-method step as the flow opens it after Dart's launch: the method, its instructions, the card's photos. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodFlowTest {
    /**
     * Both are set by openUpload, and every helper reads them.
     */
    private lateinit var sdk: SNSAppActivity
    private lateinit var token: String

    @After
    fun shutdown() = SNSMobileSDK.shutdown()

    private val strings = mapOf(
        "sns_paymentmethods_PAYMENT_METHODS_title" to "Payment method",
        "sns_paymentmethods_bankCard_title" to "Bank card",
        "sns_paymentmethods_action_continue" to "Continue",
        "sns_instructions_PAYMENT_METHODS_paymentMethodBankCard_title" to "Photograph your card",
        "sns_paymentmethods_upload_bankCard_subtitle_two_files" to "Both sides",
        "sns_paymentmethods_upload_bankCard_subtitle_some_files" to "One side or both",
        "sns_paymentmethods_upload_bankCard_action_continue" to "Go on",
        "sns_paymentmethods_upload_bankCard_document_action_addFile" to "Add file",
        "sns_paymentmethods_upload_bankCard_optionalDocument_action_addFile" to "Add optional file",
    )

    /** Dart launches the SDK for an applicant whose flow is the payment-method step; the user picks the bank card. */
    private fun openUpload(photos: String) {
        // Encodes a "launch" call with the token, locale and strings, and hands it to the plugin
        // as a message from Dart. The reply is discarded.
        val codec = StandardMethodCodec.INSTANCE
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        token = BackendServer.createApplicant(steps = listOf("PAYMENT_METHODS"))
        // "TWO" or "SOME" tells the document server how many card photos to require. The tests
        // expect two required sides for the first and one required side plus an optional second
        // for the second.
        DocumentServer.requirePaymentCardPhotos(token, photos)
        val arguments = mapOf("accessToken" to token, "locale" to "en", "strings" to strings)
        host.flutterEngine.dartExecutor.handleMessageFromDart(SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(MethodCall("launch", arguments))) {}
        sdk = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The selector is ready once its radio group holds the single bank-card option.
        idleUntil { screen<PaymentMethodSelectorFragment>()?.view?.findViewById<RadioGroup>(R.id.sns_radiogroup)?.childCount == 1 }
        val selector = screen<PaymentMethodSelectorFragment>()!!.requireView()
        assertEquals("Payment method", selector.findViewById<TextView>(R.id.sns_title).text.toString())
        val card = selector.findViewById<RadioGroup>(R.id.sns_radiogroup).getChildAt(0) as TextView
        assertEquals("Bank card", card.text.toString())
        card.performClick()
        // Continue only enables after a method is picked.
        idleUntil { selector.findViewById<Button>(R.id.sns_continue).isEnabled }
        selector.findViewById<Button>(R.id.sns_continue).performClick()
        idleUntil { screen<IntroFragment>()?.view?.findViewById<TextView>(R.id.sns_title)?.text?.isNotEmpty() == true }
        assertEquals("Photograph your card", screen<IntroFragment>()!!.requireView().findViewById<TextView>(R.id.sns_title).text.toString())
        screen<IntroFragment>()!!.requireView().findViewById<Button>(R.id.sns_primary_button).performClick()
        // The upload screen is taken as ready once its primary button has a label.
        idleUntil { primary()?.text?.isNotEmpty() == true }
    }

    /**
     * Unlike a lookup that waits, this returns the first matching top-level fragment at once, or
     * null if there is none yet.
     */
    private inline fun <reified T> screen(): T? = sdk.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun view(id: Int): TextView? = screen<BankCardUploadFragment>()?.view?.findViewById(id)

    private fun primary() = view(R.id.sns_primary_button)

    /** The user's gallery answers the picker with a photo. */
    private fun pick(name: String) {
        // Takes the picker request the upload screen started and answers it with RESULT_OK and a
        // file URI. The file's bytes spell the name, so uploads can be matched back to their pick.
        val request = shadowOf(sdk).nextStartedActivityForResult
        val photo = File.createTempFile(name, ".jpg").apply { writeBytes(name.toByteArray()) }
        shadowOf(sdk).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
    }

    /**
     * Checks the condition between idle rounds and fails with "timed out" after 10 s of wall time.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idle()
        }
    }

    /**
     * Ten rounds, each moving the main looper 5 ms and sleeping 5 ms of real time so background
     * uploads can progress.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5)); Thread.sleep(5) }

    /** Bank card, its instructions, both sides picked and sent to the backend; the step is done. */
    @Test
    fun uploadsBothSidesOfTheCard() {
        openUpload("TWO")
        assertEquals("Both sides", view(R.id.sns_subtitle)!!.text.toString())
        primary()!!.performClick()
        pick("front")
        assertEquals("Go on", primary()!!.text.toString())
        primary()!!.performClick()
        pick("back")
        primary()!!.performClick()
        idleUntil { sdk.isFinishing }
        val images = DocumentServer.images(token)
        // The first photo picked becomes the front side and the second the back side.
        assertEquals(listOf("PAYMENT_SOURCE" to "FRONT_SIDE", "PAYMENT_SOURCE" to "BACK_SIDE"), images.map { it.idDocType to it.side })
        assertEquals("front", String(images[0].bytes))
    }

    /** An optional second side: its slot comes with the first photo and goes when that is removed; one photo is enough. */
    @Test
    fun removesAPhotoAndUploadsTheOtherWithTheSecondSideOptional() {
        openUpload("SOME")
        // The optional second slot stays hidden until the first photo is in.
        assertEquals(View.GONE, view(R.id.sns_file2)!!.visibility)
        view(R.id.sns_file1)!!.performClick()
        pick("first")
        assertEquals(View.VISIBLE, view(R.id.sns_file2)!!.visibility)
        assertEquals("Add optional file", view(R.id.sns_file2)!!.text.toString())
        // A filled slot shows a generated file name in place of the add label.
        assertTrue(view(R.id.sns_file1)!!.text.startsWith("document-"))
        // Clicking a filled slot removes its photo. The optional slot then hides again.
        view(R.id.sns_file1)!!.performClick()
        idle()
        assertEquals(listOf("Add file", View.GONE), listOf(view(R.id.sns_file1)!!.text.toString(), view(R.id.sns_file2)!!.visibility))
        primary()!!.performClick()
        pick("second")
        primary()!!.performClick()
        idleUntil { sdk.isFinishing }
        // Only the photo picked after the removal reaches the backend.
        assertEquals(listOf("second"), DocumentServer.images(token).map { String(it.bytes) })
    }
}
