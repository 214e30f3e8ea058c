/*
 * Launches the SDK from Dart through the plugin's channel for an applicant whose data fields,
 * prefilled info and questionnaire are set on the test server, then drives the form screens. Rows
 * are reached by laying out the form's RecyclerView by hand and keying each row view by its String
 * tag. Each test types into the field widgets, submits, and then checks the error texts on screen
 * and what the server stored. The last test also follows the flow through the location and payment
 * steps.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import com.ixrevan.sns.R
import com.ixrevan.sns.backend.ApplicantDataServer
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.presentation.form.FormCallbacks
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextFieldView
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment
import com.mtrading.traders_room.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.time.Duration

/** The personal-data step as the flow opens it after Dart's launch through the SDK plugin. */
@RunWith(RobolectricTestRunner::class)
class ApplicantDataFlowTest {
    private lateinit var screen: Fragment
    private lateinit var sdk: SNSAppActivity
    /**
     * Holds the plugin's reply to the launch call, and stays null while no reply has come back.
     */
    private var dartResult: ByteBuffer? = null

    @After
    fun shutdown() = SNSMobileSDK.shutdown()

    /** Launches the SDK from Dart for a new applicant whose flow is [steps]; waits for the first one's form. */
    private fun launch(
        fields: List<ApplicantDataServer.Field> = ApplicantDataServer.standardFields,
        info: Map<String, String> = emptyMap(),
        steps: List<String> = listOf("APPLICANT_DATA"),
        questionnaire: List<ApplicantDataServer.Question> = emptyList(),
    ): String {
        val codec = StandardMethodCodec.INSTANCE
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val token = BackendServer.createApplicant(steps = steps)
        ApplicantDataServer.setUp(token, fields, info, questionnaire = questionnaire)
        val strings = mapOf("sns_step_APPLICANT_DATA_title" to "Personal data", "sns_data_field_firstName" to "First name")
        val arguments = mapOf("accessToken" to token, "locale" to "en", "strings" to strings)
        host.flutterEngine.dartExecutor.handleMessageFromDart(SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(MethodCall("launch", arguments))) { dartResult = it }
        sdk = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Waits until the first top-level fragment implements FormCallbacks and its list has
        // laid-out rows. That fragment is kept as screen for every later helper.
        idleUntil { (sdk.supportFragmentManager.fragments.firstOrNull() as? FormCallbacks)?.let { screen = it as Fragment; rows().isNotEmpty() } == true }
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
        // Measures and lays out the list at 1080 px wide and up to 10000 px tall, so the
        // RecyclerView creates its rows without a real window. Rows that fall outside that height
        // would be missing from the map.
        val list = screen.view?.findViewById<RecyclerView>(R.id.sns_form_list) ?: return emptyMap()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 10000)
        // Every row's tag must be a String key, or the cast fails.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.tag as String }
    }

    /**
     * A row's field widget is found as the parent of its input view.
     */
    private fun widget(key: String) = rows().getValue(key).findViewById<View>(R.id.sns_field_input).parent as SNSApplicantDataBaseFieldView

    private fun type(key: String, text: String) = (widget(key) as SNSApplicantDataTextFieldView).input.setText(text)

    /**
     * Clicks the screen's primary button, then idles for 20 rounds so the request and the
     * re-render finish.
     */
    private fun submit() {
        screen.requireView().findViewById<Button>(R.id.sns_primary_button).performClick()
        idle()
    }

    /** The step's texts, fields prefilled from what the service has, the regions of its country; the answers typed are sent, the next step follows. */
    @Test
    fun prefillsTheFormAndSubmitsTheAnswers() {
        // The country comes prefilled as DEU from the server's info, and its regions fill the
        // state selector.
        val token = launch(info = mapOf("firstName" to "Ada", "country" to "DEU"), steps = listOf("APPLICANT_DATA", "QUESTIONNAIRE"))
        assertEquals("Personal data", screen.requireView().findViewById<TextView>(R.id.sns_title).text.toString())
        assertEquals("First name", widget("firstName").labelView.text.toString())
        assertEquals("Ada", widget("firstName").getValue())
        val state = widget("state") as SNSApplicantDataSelectionFieldView
        assertEquals("Germany", (widget("country") as SNSApplicantDataSelectionFieldView).selectedItem?.title)
        type("lastName", "Lovelace")
        // The state at index 1 is sent as "BY", as the assertion below shows.
        state.spinner.setSelection(1)
        submit()
        val info = ApplicantDataServer.info(token)
        assertEquals(listOf("Ada", "Lovelace", "DEU", "BY"), listOf(info["firstName"], info["lastName"], info["country"], info["state"]))
        idleUntil { sdk.supportFragmentManager.fragments.firstOrNull() is SNSQuestionnaireFragment }
    }

    private fun press(key: String) {
        rows().getValue(key).findViewById<Button>(R.id.sns_field_action).performClick()
        idle()
    }

    /** Tax-id rows go in after the last one, each removed with its answer; a required tax id keeps its last added row; a country chosen stays when its row is bound again. */
    @Test
    fun addsAndRemovesTaxIdRows() {
        launch(fields = listOf(ApplicantDataServer.Field("firstName", false), ApplicantDataServer.Field("tin", true)))
        // Each press adds a country row and an id row, numbered from 0, before the add button.
        press("add_tin")
        press("add_tin")
        assertEquals(listOf("firstName", "tin", "tinCountry0", "tin0", "tinCountry1", "tin1", "add_tin"), rows().keys.toList())
        (widget("tinCountry1") as SNSApplicantDataSelectionFieldView).spinner.setSelection(2)
        rows()
        idle()
        // Binding the rows again must keep the chosen country in both the widget and the view
        // model.
        screen.requireView().findViewById<RecyclerView>(R.id.sns_form_list).adapter!!.notifyDataSetChanged() // bound again, as after a scroll
        assertEquals("FRA", (widget("tinCountry1") as SNSApplicantDataSelectionFieldView).selectedItem?.value)
        idle()
        assertEquals("FRA", (screen as ApplicantDataFragment).viewModel.currentValues()["tinCountry1"])
        type("tin0", "AB1234")
        // Pressing a tax-id row's action removes that row and its country row, and drops its
        // value.
        press("tin0")
        assertEquals(listOf("firstName", "tin", "tinCountry1", "tin1", "add_tin"), rows().keys.toList())
        assertEquals(null, (screen as ApplicantDataFragment).viewModel.currentValues()["tin0"])
        // The tax id is required, so its last remaining row stays when its action is pressed.
        press("tin1")
        assertEquals(listOf("firstName", "tin", "tinCountry1", "tin1", "add_tin"), rows().keys.toList())
    }

    /**
     * The checks before sending: required fields, the region a country with regions needs, the phone's form, a value's
     * pattern; a form with errors is not sent and shows them under the fields.
     */
    @Test
    fun refusesToSubmitUntilTheAnswersPassTheChecks() {
        val token = launch(info = mapOf("firstName" to "Ada"))
        // A value of just a space counts as empty, so the required check fails.
        type("firstName", " ")
        type("phone", "123")
        type("tin", "ab-1")
        (widget("country") as SNSApplicantDataSelectionFieldView).spinner.setSelection(3)
        idle()
        submit()
        val errors = listOf("firstName", "lastName", "state", "phone", "tin", "dob").map { widget(it).errorView.text.toString() }
        // The empty dob field shows no error here.
        assertEquals(listOf("This field is required", "This field is required", "This field is required", "Invalid phone number", "Invalid value", ""), errors)
        // A form with errors is not sent, so the server still holds only the prefilled first name.
        assertEquals(mapOf("firstName" to "Ada"), ApplicantDataServer.info(token))

        type("firstName", "Ada")
        type("lastName", "Lovelace")
        type("phone", "+49 170 1234567")
        type("tin", "ab1234")
        (widget("state") as SNSApplicantDataSelectionFieldView).spinner.setSelection(2)
        submit()
        // The phone is sent without its spaces. The country picked earlier is sent as DEU, and the
        // state at index 2 as "BE".
        assertEquals(mapOf("firstName" to "Ada", "lastName" to "Lovelace", "country" to "DEU", "state" to "BE", "phone" to "+491701234567", "tin" to "ab1234"), ApplicantDataServer.info(token))
    }

    /**
     * The questionnaire step shows its questions as a form; the service refuses it until the required one is
     * answered; then the location step takes the device's fix and the payment step follows, Dart waiting for the flow's end.
     */
    @Test
    fun answersTheQuestionnaire() {
        // Grants fine location and sets a last known GPS fix stamped with the current elapsed
        // time, which lets the location step take the device's fix.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply { setLocationEnabled(true) }.setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() },
        )
        val token = launch(
            steps = listOf("QUESTIONNAIRE", "GEOLOCATION", "PAYMENT_METHODS"),
            questionnaire = listOf(
                ApplicantDataServer.Question("funds", "Source of funds", true, listOf("salary", "savings")),
                ApplicantDataServer.Question("purposes", "Purposes", false, listOf("trading", "saving"), multiple = true),
                ApplicantDataServer.Question("employer", "Employer", false),
            ),
        )
        assertEquals(listOf("Source of funds", "Purposes", "Employer"), listOf("funds", "purposes", "employer").map { widget(it).labelView.text.toString() })
        submit()
        // The service's refusal, with status 400, is shown in the screen's error text.
        assertEquals("400 funds is required", screen.requireView().findViewById<TextView>(R.id.sns_error).text.toString())
        (widget("funds") as SNSApplicantDataSelectionFieldView).spinner.setSelection(2)
        (widget("purposes").findViewById<LinearLayout>(R.id.sns_field_input).getChildAt(0) as CheckBox).isChecked = true
        type("employer", "ACME")
        submit()
        assertEquals(mapOf("funds" to "savings", "purposes" to listOf("trading"), "employer" to "ACME"), ApplicantDataServer.answers(token))
        // After the questionnaire, the location step passes on its own and the payment-method
        // selector follows.
        idleUntil { sdk.supportFragmentManager.fragments.firstOrNull() is PaymentMethodSelectorFragment }
        // The plugin has not replied to Dart while the flow is still running.
        assertNull(dartResult)
    }
}
