/*
 * Tests run the dynamic form fragment inside a host fragment that implements FormCallbacks, as a
 * screen embedding a form does. The host's formState flow feeds pages of fields to the form, and
 * its callbacks record as strings what the form reports. open() adds host and form to the test
 * activity, publishes one page, lays out the list and returns each row's field view by key. The
 * tests cover reading answers from each widget kind, user input, note links and file picking, and
 * applying a form state after restored values.
 */
package com.ixrevan.sns.core.presentation.form

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextFieldView
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.core.presentation.form.FormPage
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.BoolField
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarField
import com.ixrevan.sns.internal.core.presentation.form.model.CountryField
import com.ixrevan.sns.internal.core.presentation.form.model.FileField
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.FormSeparatorField
import com.ixrevan.sns.internal.core.presentation.form.model.HeaderField
import com.ixrevan.sns.internal.core.presentation.form.model.MultiFileField
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectField
import com.ixrevan.sns.internal.core.presentation.form.model.NoteField
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneField
import com.ixrevan.sns.internal.core.presentation.form.model.TextField
import com.ixrevan.sns.internal.features.data.model.common.SelectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.GregorianCalendar

/** The dynamic form: answers read from widgets, the user's doings, form states applied. */
@RunWith(RobolectricTestRunner::class)
class FormEngineTest {
    /** A screen around a form, as the personal-data screen is: it gives the states and hears the form. */
    class FormHost : Fragment(), FormCallbacks {
        /**
         * Starts with no pages and page index 0; open() publishes the real page.
         */
        override val formState = MutableStateFlow(FormState(emptyList(), 0, emptyMap()))
        val heard = mutableListOf<String>()

        /**
         * The view's id must be sns_form_container, since open() adds the form fragment there.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext()).apply { id = R.id.sns_form_container }

        override fun onValueChanged(field: FormField, value: String) { heard += "${field.key}=$value" }
        override fun onValuesChanged(field: FormField, values: List<String>) { heard += "${field.key}=$values" }
        override fun onDeleteFileClick(field: FormField, fileId: String) { heard += "delete $fileId" }
        override fun onFieldClick(field: FormField) { heard += "click ${field.key}" }
        /**
         * Returning false leaves the link to the form, which opens it with an activity.
         */
        override fun handleLink(link: String) = false
        override fun onAction(action: FormAction) { heard += "action ${action.id}" }
        override fun onFormChanged(values: Map<String, Any?>) {}
    }

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity, host and
     * form.
     */
    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    private val host = FormHost()
    private val form = FormFragment()

    private fun open(vararg fields: FormField): Map<String, View> {
        // The host is committed first so its container view exists when the form is added into it.
        activity.supportFragmentManager.beginTransaction().add(R.id.sns_container, host).commitNow()
        host.childFragmentManager.beginTransaction().add(R.id.sns_form_container, form).commitNow()
        host.formState.value = FormState(listOf(FormPage(fields.toList())), 0, emptyMap())
        // Lets the form collect the state and bind its rows.
        ShadowLooper.idleMainLooper()
        val list = form.recyclerView()!!
        // 1080 wide and at most 10000 tall, so every row is laid out and becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 10000)
        // Each row is a ViewGroup tagged with its field key, with the field widget as its first
        // child.
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }.associate { it.tag as String to it.getChildAt(0) }
    }

    @Test
    fun readsEachKindOfAnswerFromItsWidget() {
        val context = RuntimeEnvironment.getApplication()
        val text = SNSApplicantDataTextFieldView(context).apply { input.setText("  ") }
        // Whitespace-only input reads as no answer.
        assertNull(FieldValues.getFieldValue(text, TextField("a", null)))
        val phone = SNSApplicantDataPhoneFieldView(context).apply { input.setText("+49 (170) 12-34") }
        // Only the plus sign and digits are kept: "+49 (170) 12-34" becomes "+491701234".
        assertEquals("+491701234", FieldValues.getFieldValue(phone, PhoneField("p", null)))
        // A widget of the wrong kind for the field yields null.
        assertNull(FieldValues.getFieldValue(text, PhoneField("p", null)))
        val bool = SNSApplicantDataBoolFieldView(context)
        assertNull(FieldValues.getFieldValue(bool, BoolField("b", null)))
        bool.checkBox.isChecked = true
        assertEquals("true", FieldValues.getFieldValue(bool, BoolField("b", null)))
        // GregorianCalendar months are zero-based, so 4 is May and the answer is 1990-05-17.
        val date = SNSApplicantDataCalendarFieldView(context).apply { select(GregorianCalendar(1990, 4, 17).time) }
        assertEquals("1990-05-17", FieldValues.getFieldValue(date, CalendarField("d", null)))
        // With one item set, FRA is at spinner position 1, so position 0 is not an item from the
        // list.
        val country = SNSApplicantDataSelectionCountryFieldView(context).apply { setItems(listOf(SelectionItem("FRA", "France"))); spinner.setSelection(1) }
        assertEquals("FRA", FieldValues.getFieldValue(country, CountryField("c", null, options = emptyList())))
        val files = SNSApplicantDataFileFieldView(context)
        assertNull(FieldValues.getFieldValue(files, FileField("f", null)))
        assertNull(FieldValues.getFieldValues(files, MultiFileField("f", null)))
        // Single-file fields take the first id; multi-file fields take them all.
        files.setValue(listOf("id1", "id2"))
        assertEquals("id1", FieldValues.getFieldValue(files, FileField("f", null)))
        assertEquals(listOf("id1", "id2"), FieldValues.getFieldValues(files, MultiFileField("f", null)))
        val multi = SNSApplicantDataMutilselectFieldView(context).apply { setItems(listOf(SelectionItem("x", "X"))) }
        // A multiselect with nothing chosen gives an empty list, not null.
        assertEquals(emptyList<String>(), FieldValues.getFieldValues(multi, MultiSelectField("m", null, options = emptyList())))
        assertNull(FieldValues.getFieldValue(text, HeaderField("h", null)))
    }

    @Test
    fun handsTheUsersDoingsToTheScreen() {
        val rows = open(TextField("name", "Name"), FormSeparatorField("sep"), NoteField("terms", "See https://terms.test/a"), FileField("doc", "Document"))
        (rows.getValue("name") as SNSApplicantDataTextFieldView).input.setText("Ada")
        // Typing stores the value in formValues and tells the host.
        assertEquals("Ada", form.formValues["name"])
        // Called directly, the handler stores the separator's value, yet the host hears only the
        // typed name.
        FormActionHandler(form).onValueChanged(FormSeparatorField("sep"), "x")
        assertEquals("x", form.formValues["sep"])
        assertEquals(listOf("name=Ada"), host.heard)

        rows.getValue("terms").performClick()
        // Clicking the note starts an activity whose data is the link found in the note's text.
        assertEquals(Uri.parse("https://terms.test/a"), shadowOf(activity).nextStartedActivity.data)

        (rows.getValue("doc") as SNSApplicantDataFileFieldView).pickButton.performClick()
        // Before launching the picker, the launcher keeps JSON naming the field key, so the result
        // can be matched back to the field.
        assertEquals("""{"key":"doc"}""", form.fileUploadLauncher!!.launcherState)
        val request = shadowOf(activity).nextStartedActivityForResult
        // An OK result with a content URI is stored under that field and sent to the host.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/7")))
        assertEquals("content://files/7", form.formValues["doc"])
        assertEquals("doc=content://files/7", host.heard.last())

        // A read-only form ignores value changes, so formValues stays empty.
        val readOnly = FormFragment().apply { arguments = Bundle().apply { putBoolean(FormFragment.ARG_READ_ONLY, true) } }
        FormActionHandler(readOnly).onValueChanged(TextField("name", null), "Eve")
        assertEquals(emptyMap<String, Any?>(), readOnly.formValues)
    }

    @Test
    fun appliesAFormStateWithWhatWasSavedOnce() {
        open(TextField("name", "Name"))
        // The keys and values mimic saved instance state: form values and the list's scroll state.
        val saved = Bundle().apply {
            putSerializable("FORM_VALUES", hashMapOf("name" to "saved"))
            putParcelable("SCROLL_STATE", form.recyclerView()!!.layoutManager!!.onSaveInstanceState())
        }
        val collector = FormStateUpdateCollector(form, saved)
        val state = FormState(listOf(FormPage(listOf(TextField("name", "Name")))), 0, mapOf("name" to "new"))
        // On the first update the saved value wins over the state's "new", and the bundle's keys
        // are removed so they apply only once.
        collector.handleFormStateUpdated(state)
        assertEquals("saved", form.formValues["name"])
        assertEquals(setOf<String>(), saved.keySet())
        assertNull(form.fileUploadLauncher)
        // The same state again now applies its own value.
        collector.handleFormStateUpdated(state)
        assertEquals("new", form.formValues["name"])
        // A state with no pages applies no values and leaves the list empty.
        collector.handleFormStateUpdated(FormState(emptyList(), 0, mapOf("name" to "ignored")))
        assertEquals("new", form.formValues["name"])
        assertEquals(0, (form.recyclerView() as RecyclerView).adapter!!.itemCount)
    }
}
