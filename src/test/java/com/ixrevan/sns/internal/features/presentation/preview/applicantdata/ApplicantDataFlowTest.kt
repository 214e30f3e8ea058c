package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.ApplicantDataServer
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextFieldView
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.mtrading.traders_room.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** U9: the personal-data step as the flow opens it after Dart's launch through the SDK plugin. */
@RunWith(RobolectricTestRunner::class)
class ApplicantDataFlowTest {
    private lateinit var screen: ApplicantDataFragment

    @After
    fun shutdown() = SNSMobileSDK.shutdown()

    /** Launches the SDK from Dart for a new applicant whose flow is the personal-data step; waits for its form. */
    private fun launch(fields: List<ApplicantDataServer.Field> = ApplicantDataServer.standardFields, info: Map<String, String> = emptyMap()): String {
        val codec = StandardMethodCodec.INSTANCE
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val token = BackendServer.createApplicant(steps = listOf("APPLICANT_DATA"))
        ApplicantDataServer.setUp(token, fields, info)
        val strings = mapOf("sns_step_APPLICANT_DATA_title" to "Personal data", "sns_data_field_firstName" to "First name")
        val arguments = mapOf("accessToken" to token, "locale" to "en", "strings" to strings)
        host.flutterEngine.dartExecutor.handleMessageFromDart(SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(MethodCall("launch", arguments))) {}
        val sdk = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { (sdk.supportFragmentManager.fragments.firstOrNull() as? ApplicantDataFragment)?.let { screen = it; rows().isNotEmpty() } == true }
        return token
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5)); Thread.sleep(5) }

    /** The form's rows by field key. */
    private fun rows(): Map<String, View> {
        val list = screen.view?.findViewById<RecyclerView>(R.id.sns_form_list) ?: return emptyMap()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.tag as String }
    }

    private fun widget(key: String) = rows().getValue(key).findViewById<View>(R.id.sns_field_input).parent as SNSApplicantDataBaseFieldView

    private fun type(key: String, text: String) = (widget(key) as SNSApplicantDataTextFieldView).input.setText(text)

    private fun submit() {
        screen.requireView().findViewById<Button>(R.id.sns_primary_button).performClick()
        idle()
    }

    /** U9.1, U9.3–U9.6: the step's texts, fields prefilled from what the service has, the regions of its country; the answers typed are sent. */
    @Test
    fun prefillsTheFormAndSubmitsTheAnswers() {
        val token = launch(info = mapOf("firstName" to "Ada", "country" to "DEU"))
        assertEquals("Personal data", screen.requireView().findViewById<TextView>(R.id.sns_title).text.toString())
        assertEquals("First name", widget("firstName").labelView.text.toString())
        assertEquals("Ada", widget("firstName").getValue())
        val state = widget("state") as SNSApplicantDataSelectionFieldView
        assertEquals("Germany", (widget("country") as SNSApplicantDataSelectionFieldView).selectedItem?.title)
        type("lastName", "Lovelace")
        state.spinner.setSelection(1)
        submit()
        val info = ApplicantDataServer.info(token)
        assertEquals(listOf("Ada", "Lovelace", "DEU", "BY"), listOf(info["firstName"], info["lastName"], info["country"], info["state"]))
    }
}
