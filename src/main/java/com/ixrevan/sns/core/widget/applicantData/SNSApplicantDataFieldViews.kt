/*
 * Builds the widgets the form shows for its fields, each a vertical stack of a label, an answering
 * control and an error line. SNSApplicantDataBaseFieldView owns that layout and the change path.
 * Each subclass wires its control's listener to changed(), which calls the listener from
 * setOnChangeListener unless setValue is running, so showing an answer is not reported as a
 * change. Subclasses turn a value, a String or a list of Strings, into their control's state in
 * show(). The choice widgets need setItems before setValue, since show() finds the value among the
 * items.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.viewutils.DateFormatting
import com.ixrevan.sns.core.presentation.form.viewutils.DateTimeFormatting
import com.ixrevan.sns.internal.features.data.model.common.SelectionItem
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A form field's widget: its label, the control the user answers with, and the error under it. [setValue] shows an
 * answer without counting as a change; the change listener hears only the user's changes.
 */
open class SNSApplicantDataBaseFieldView(context: Context) : LinearLayout(context) {
    val labelView = TextView(context)
    val errorView = TextView(context).apply { setTextColor(context.getColor(R.color.sns_rejected)) }
    protected var onChange: () -> Unit = {}
    /**
     * True only while setValue runs; listeners that fire later, after layout, are not covered by
     * it.
     */
    private var silent = false

    init {
        orientation = VERTICAL
        addView(labelView)
    }

    /** Puts [control] between the label and the error. */
    protected fun addControl(control: View) {
        addView(control)
        // Only the first call adds the error view, so it sits under the first control; the file
        // widget therefore inserts its second control by index.
        if (errorView.parent == null) addView(errorView)
    }

    fun bind(label: String?, error: String?) {
        labelView.text = label
        errorView.text = error
        errorView.visibility = if (error == null) GONE else VISIBLE
    }

    fun setOnChangeListener(listener: () -> Unit) {
        // One listener per widget; a rebind replaces the previous field's listener.
        onChange = listener
    }

    protected fun changed() {
        if (!silent) onChange()
    }

    /** Shows [value] (a String or a list of them) without telling the listener. */
    fun setValue(value: Any?) {
        // Anything the control's listeners report during show() reaches changed() while silent is
        // set, and is dropped.
        silent = true
        show(value)
        silent = false
    }

    protected open fun show(value: Any?) {}

    /** The text the user typed; null for widgets that hold no text. */
    open fun getValue(): String? = null
}

/** A one-line text answer. */
open class SNSApplicantDataTextFieldView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    val input = EditText(context).apply {
        id = R.id.sns_field_input
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = changed()
        })
    }

    init {
        addControl(input)
    }

    override fun show(value: Any?) {
        // Setting the same text again is skipped, which keeps the cursor in place when a row is
        // rebound as the user types; a non-String value clears the text.
        if (input.text.toString() != (value as? String).orEmpty()) input.setText(value as? String)
    }

    /**
     * An empty field gives an empty string, not null.
     */
    override fun getValue(): String? = input.text?.toString()
}

class SNSApplicantDataPhoneFieldView(context: Context) : SNSApplicantDataTextFieldView(context) {
    init {
        input.inputType = InputType.TYPE_CLASS_PHONE
    }
}

/** One choice of a list, in a spinner whose first row is "none". */
open class SNSApplicantDataSelectionFieldView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    private var items: List<SelectionItem> = emptyList()
    /** The row last shown or chosen: the spinner reports a selection after its layout, when [setValue] is over. */
    private var shown = 0
    val spinner = Spinner(context).apply {
        id = R.id.sns_field_input
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only a row other than the one last shown or chosen counts: after setValue(b)
                // with items a and b, shown is 2, and the spinner's later report of row 2 is
                // ignored.
                if (position != shown) { shown = position; changed() }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    init {
        addControl(spinner)
    }

    fun setItems(items: List<SelectionItem>) {
        // The same values in the same order keep the current adapter and selection on a rebind.
        if (items.map { it.value } == this.items.map { it.value }) return
        this.items = items
        // Row 0 is the none row, so item i sits at row i + 1.
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOf("—") + items.map { it.title })
    }

    override fun show(value: Any?) {
        // A value not among the items, or null, gives -1 + 1 = 0, the none row.
        val position = items.indexOfFirst { it.value == value } + 1
        shown = position
        if (spinner.selectedItemPosition != position) spinner.setSelection(position, false)
    }

    val selectedItem: SelectionItem?
        get() = items.getOrNull(spinner.selectedItemPosition - 1)
}

class SNSApplicantDataSelectionCountryFieldView(context: Context) : SNSApplicantDataSelectionFieldView(context) {
    val selectedCountry: CountryItem?
        get() = selectedItem?.let { CountryItem(it.value, it.title) }
}

class SNSApplicantDataBoolFieldView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    val checkBox = CheckBox(context).apply { id = R.id.sns_field_input; setOnCheckedChangeListener { _, _ -> changed() } }

    init {
        addControl(checkBox)
    }

    override fun show(value: Any?) {
        // Only the String true checks the box; null or any other value unchecks it.
        checkBox.isChecked = value == "true"
    }

    val isChecked: Boolean
        get() = checkBox.isChecked
}

/** A date, shown as the form sends it; a tap opens a date picker. */
open class SNSApplicantDataCalendarFieldView(context: Context, private val format: DateFormat = DateFormatting.dateFormat) :
    SNSApplicantDataBaseFieldView(context) {
    var selectedDate: Date? = null
        private set
    val dateText = TextView(context).apply {
        id = R.id.sns_field_input
        setOnClickListener {
            // The picker opens on the selected date, or on today when there is none.
            val calendar = Calendar.getInstance().apply { selectedDate?.let { time = it } }
            DatePickerDialog(context, { _, year, month, day ->
                select(Calendar.getInstance().apply { clear(); set(year, month, day) }.time)
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
        }
    }

    init {
        addControl(dateText)
    }

    fun select(date: Date?) {
        selectedDate = date
        // No date shows as a dash.
        dateText.text = date?.let(format::format) ?: "—"
        // When called from show() this runs under silent and is not reported; when called from the
        // picker it is.
        changed()
    }

    /**
     * A missing or unparsable string selects no date.
     */
    override fun show(value: Any?) = select((value as? String)?.let { runCatching { format.parse(it) }.getOrNull() })
}

class SNSApplicantDataDateTimeFieldView(context: Context) : SNSApplicantDataCalendarFieldView(context, DateTimeFormatting.dateTimeFormat)

/** Attached files, each with a delete button, and a button that asks for another. */
class SNSApplicantDataFileFieldView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    class Attachment(val id: String)

    var files: List<Attachment> = emptyList()
        private set
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    val pickButton = Button(context).apply { id = R.id.sns_field_input; text = "+" }
    var onDelete: (String) -> Unit = {}

    init {
        addControl(rows)
        // childCount - 1 is the error view's index, so the button goes between the file rows and
        // the error.
        addView(pickButton, childCount - 1)
    }

    override fun show(value: Any?) {
        // A single String is one file, a list keeps only its Strings, and anything else empties
        // the list.
        files = when (value) {
            is String -> listOf(Attachment(value))
            is List<*> -> value.filterIsInstance<String>().map(::Attachment)
            else -> emptyList()
        }
        rows.removeAllViews()
        // Rows are rebuilt on each show; tapping a row passes its file's id to onDelete, which the
        // adapter sets.
        files.forEach { file -> rows.addView(Button(context).apply { text = "✕ ${file.id}"; setOnClickListener { onDelete(file.id) } }) }
    }
}

/** Any number of choices of a list, as check boxes. */
open class SNSApplicantDataMutilselectFieldView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    private var items: List<SelectionItem> = emptyList()
    private val boxes = LinearLayout(context).apply { id = R.id.sns_field_input; orientation = VERTICAL }

    init {
        addControl(boxes)
    }

    fun setItems(items: List<SelectionItem>) {
        this.items = items
        boxes.removeAllViews()
        // One box per item, in item order; toggling any box counts as a change.
        items.forEach { item -> boxes.addView(CheckBox(context).apply { text = item.title; setOnCheckedChangeListener { _, _ -> changed() } }) }
    }

    override fun show(value: Any?) {
        val chosen = (value as? List<*>).orEmpty()
        // Relies on setItems having built one box per item; a box is ticked when its item's value
        // is in the list.
        items.forEachIndexed { i, item -> (boxes.getChildAt(i) as CheckBox).isChecked = item.value in chosen }
    }

    val selectedItems: List<SelectionItem>
        get() = items.filterIndexed { i, _ -> (boxes.getChildAt(i) as CheckBox).isChecked }
}

class SNSApplicantDataMultipleCountrySelectionFieldView(context: Context) : SNSApplicantDataMutilselectFieldView(context) {
    /**
     * Each chosen item becomes a CountryItem built from its value and title.
     */
    val selectedCountries: List<CountryItem>
        get() = selectedItems.map { CountryItem(it.value, it.title) }
}
