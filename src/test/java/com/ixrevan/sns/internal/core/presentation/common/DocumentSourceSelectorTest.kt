/*
 * End-to-end Robolectric tests of the document camera's source popup. start launches the SDK
 * activity through DocumentCameraScreen with a fake camera frame, and keeps the controller so that
 * tearDown can pause, stop and destroy it. choose opens the popup, optionally checks its two
 * items, and taps one of them. Picks from the gallery are answered with Robolectric's
 * receiveResult, and each picked image is a content URI registered by image(). Every test needs
 * start before choose, and the outcome is read from what DocumentServer received and from the
 * screen's views.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.camera.core.CameraSensor
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.DocumentServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraScreen
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraScreen.frame
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraScreen.idleUntil
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The document camera's source popup: camera or gallery, and the images picked in the gallery. */
@RunWith(RobolectricTestRunner::class)
class DocumentSourceSelectorTest {
    /**
     * Stays null until start runs, so tearDown only tears down a screen that was launched.
     */
    private var screen: ActivityController<SNSAppActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    /** Launches the SDK as the host does, for an applicant whose identity step opens the document camera. */
    private fun start(token: String, document: Boolean): SNSAppActivity {
        // A light frame, with a dark document in its middle when [document] is set.
        CameraSensor.images = listOf(if (document) frame(40, 30) else frame(0, 0))
        // Remembers the controller so tearDown can end this activity after the test.
        return DocumentCameraScreen.launch(token).also { screen = it }.get()
    }

    /** Opens the popup, checks its items' [titles] and whether they have icons, and taps its [position]th item: 0 camera, 1 gallery. */
    private fun choose(sdk: SNSAppActivity, position: Int, titles: List<Pair<String, Boolean>>? = null) {
        sdk.findViewById<View>(R.id.sns_document_source).performClick()
        // The popup appears only after queued work runs, so the test idles until Robolectric
        // reports a showing popup window.
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        // The popup's content is a ListView whose adapter items are MenuItems.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        // Only the first two positions are compared; each item becomes a pair of its title and
        // whether it has an icon, e.g. "Camera" to true.
        titles?.let { assertEquals(it, (0..1).map { i -> (list.adapter.getItem(i) as MenuItem).let { item -> "${item.title}" to (item.icon != null) } }) }
        // Taps the row by position, with no row view and id 0.
        list.performItemClick(null, position, 0)
    }

    /**
     * Registers the bytes as the stream for a media content URI, so reading that URI through the
     * content resolver yields exactly these bytes.
     */
    private fun image(name: String, bytes: ByteArray) = Uri.parse("content://media/external/images/media/$name").also {
        shadowOf(app.contentResolver).registerInputStream(it, bytes.inputStream())
    }

    @After
    fun tearDown() {
        // Each step returns the controller, so the activity is paused, stopped and destroyed in
        // lifecycle order.
        screen?.pause()?.stop()?.destroy()
        SNSMobileSDK.shutdown()
    }

    @Test
    fun theCameraChoiceTakesThePhotoOfTheDocumentInView() {
        // Keys for the popup's two action titles, served to the applicant under the "en" language.
        val titles = mapOf("sns_prompt_documentSource_action_camera" to "Camera", "sns_prompt_documentSource_action_gallery" to "Gallery")
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"), strings = mapOf("en" to titles))
        // The backend expects a passport, which is the document type checked in the uploaded image
        // below.
        DocumentServer.requireDocument(token, "PASSPORT")
        val sdk = start(token, document = true)
        // Tapping sns_document_auto turns the automatic capture off before the document frame is
        // analysed.
        sdk.findViewById<View>(R.id.sns_document_auto).performClick()
        // With the automatic capture off, a document seen in the frame is photographed only when the user chooses so.
        idleUntil { sdk.findViewById<TextView>(R.id.sns_document_hint).text.let { it.isNotEmpty() && it != "Place the document in the frame" } }
        // Position 0 is the camera, and both items are expected to carry icons.
        choose(sdk, 0, listOf("Camera" to true, "Gallery" to true))
        // The upload finishes asynchronously, so the test waits until the server holds an image.
        idleUntil { DocumentServer.images(token).isNotEmpty() }
        // Exactly one image is sent: the front side of the passport seen in the frame.
        assertEquals(listOf("PASSPORT FRONT_SIDE"), DocumentServer.images(token).map { "${it.idDocType} ${it.side}" })
    }

    @Test
    fun imagesPickedInTheGalleryAreUploadedAsTheDocumentsSidesInTheirOrder() {
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"))
        // The frame has no document in it, so nothing is captured by the camera on its own.
        val sdk = start(token, document = false)
        choose(sdk, 1)
        // Choosing the gallery starts an activity for result, and that request is later answered
        // with its own intent.
        val request = shadowOf(sdk).nextStartedActivityForResult
        assertEquals("image/*", request.intent.type)
        val front = image("front side", byteArrayOf(1, 2, 3))
        val back = image("2", byteArrayOf(4, 5))
        // The first URI starts the ClipData and the second is appended, so the front image comes
        // before the back image.
        val picked = Intent().apply { clipData = ClipData.newRawUri(null, front).apply { addItem(ClipData.Item(back)) } }
        shadowOf(sdk).receiveResult(request.intent, Activity.RESULT_OK, picked)
        // The side label reads "Document sent" once both sides have been handled.
        idleUntil { sdk.findViewById<TextView>(R.id.sns_document_side).text == "Document sent" }
        val images = DocumentServer.images(token)
        // Upload order follows the clip order: the first pick is the front side and the second is
        // the back side, each with its bytes unchanged.
        assertEquals(listOf("ID_CARD FRONT_SIDE", "ID_CARD BACK_SIDE"), images.map { "${it.idDocType} ${it.side}" })
        assertEquals(listOf(listOf<Byte>(1, 2, 3), listOf<Byte>(4, 5)), images.map { it.bytes.toList() })
    }

    @Test
    fun aCancelledOrUnreadablePickUploadsNothing() {
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"))
        val sdk = start(token, document = false)
        choose(sdk, 1)
        // A cancelled pick comes back with no data at all.
        shadowOf(sdk).receiveResult(shadowOf(sdk).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        choose(sdk, 1)
        // No stream is registered for this URI, so the single picked image, given as data and not
        // as clip data, cannot be read.
        val unreadable = Intent().setData(Uri.parse("content://media/external/images/media/9"))
        shadowOf(sdk).receiveResult(shadowOf(sdk).nextStartedActivityForResult.intent, Activity.RESULT_OK, unreadable)
        // With no event to wait for, the test lets two seconds of wall time pass while the looper
        // keeps running.
        val until = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > until }
        assertTrue(DocumentServer.images(token).isEmpty())
        // The screen is back where it started: still asking for the front side and showing no
        // progress.
        assertEquals("FRONT_SIDE", sdk.findViewById<TextView>(R.id.sns_document_side).text)
        assertFalse((sdk.supportFragmentManager.fragments.single() as DocumentCameraFragment).viewModel.progress.value)
    }
}
