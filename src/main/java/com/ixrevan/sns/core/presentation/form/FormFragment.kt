/*
 * Shows one page of a dynamic form as a list of field widgets and carries answers between those
 * widgets and the hosting screen. A parent fragment that implements FormCallbacks supplies a flow
 * of FormState, which is collected while the view exists and handed to FormStateUpdateCollector.
 * showPages passes the page's fields and formValues to FormAdapter. The adapter builds one row per
 * field, picks the widget by the field's class, and reports edits, clicks and file requests
 * through a FormActionListener. File picks go through FileUploadLauncher, which remembers the
 * pending field and returns the chosen Uri to onFilePicked.
 */
package com.ixrevan.sns.core.presentation.form

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.model.FieldId
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextFieldView
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.common.JsonProvider
import com.ixrevan.sns.internal.core.presentation.form.FormPage
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.BoolField
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarField
import com.ixrevan.sns.internal.core.presentation.form.model.CountryField
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeField
import com.ixrevan.sns.internal.core.presentation.form.model.FileField
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.InputField
import com.ixrevan.sns.internal.core.presentation.form.model.MultiCountryField
import com.ixrevan.sns.internal.core.presentation.form.model.MultiFileField
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectField
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneField
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionField
import com.ixrevan.sns.internal.core.presentation.form.model.TextAreaField
import com.ixrevan.sns.internal.core.presentation.form.model.TextField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** What a form tells the screen around it; the screen implements it. */
interface FormCallbacks {
    /** The form states to show. */
    val formState: Flow<FormState>

    fun onValueChanged(field: FormField, value: String)

    fun onValuesChanged(field: FormField, values: List<String>)

    fun onDeleteFileClick(field: FormField, fileId: String)

    fun onFieldClick(field: FormField)

    /** True when the screen opened the link itself. */
    fun handleLink(link: String): Boolean

    fun onAction(action: FormAction)

    /** All the form's answers after a change. */
    fun onFormChanged(values: Map<String, Any?>)
}

/** The user's doings in a form. */
interface FormActionListener {
    /**
     * Also receives a picked file's Uri as a string, from FormFragment.onFilePicked.
     */
    fun onValueChanged(field: FormField, value: String)
    /**
     * Receives the whole current selection of a multi-select, multi-country or multi-file field,
     * or an empty list when the widget gives none.
     */
    fun onValuesChanged(field: FormField, values: List<String>)
    /**
     * view is the file widget's pick button that was tapped.
     */
    fun onPickFileClick(field: FormField, view: View)
    fun onDeleteFileClick(field: FormField, fileId: String)
    /**
     * Fired by a tap on a widget's label, or on a plain text row whose label holds no web link.
     */
    fun onFieldClick(field: FormField)
    fun onLinkClick(field: FormField, link: String)
    /**
     * Sent when a text widget's input loses focus.
     */
    fun onFieldFocusLost(field: FormField)
    /**
     * Sent by a row's action button, with that field's action.
     */
    fun onAction(action: FormAction)
}

/** A parent screen that picks files for the form itself. */
interface FormCompanionCallback {
    fun onFieldClick(field: FormField, view: View)
}

/** A text field's change: hands the typed value to the form's listener. */
class FormValueHandler(val field: FormField, val listener: FormActionListener) {
    companion object {
        /**
         * Static so that callers outside Kotlin can reach it without the companion instance; it
         * forwards the handler's field with the value and returns the listener's Unit.
         */
        @JvmStatic
        fun onValueChanged(handler: FormValueHandler, value: String): Any = handler.listener.onValueChanged(handler.field, value)
    }
}

/**
 * A dynamic form: the fields of the current page in a list, each as its widget. The screen around it gives the
 * states ([FormCallbacks.formState]); the answers are kept in [formValues] across recreation.
 */
class FormFragment : Fragment() {
    /**
     * False when the fragment has no arguments or the flag is missing.
     */
    val isReadOnly: Boolean
        get() = arguments?.getBoolean(ARG_READ_ONLY) == true

    /**
     * The answers keyed by field key, given to every row on each showPages.
     */
    var formValues: Map<String, Any?> = emptyMap()

    /**
     * Set in onCreate; showPages also creates one when it is still null and the page has a file
     * field.
     */
    var fileUploadLauncher: FileUploadLauncher? = null

    /**
     * The current page's fields; onFilePicked looks up a picked file's field here.
     */
    private var fields: List<FormField> = emptyList()
    /**
     * One adapter for the fragment's whole life, attached again to each new view in onCreateView.
     */
    private val adapter = FormAdapter(FormActionHandler(this))

    fun logTag(): String = "FormFragment"

    /**
     * Null when there is no parent fragment or it does not implement FormCallbacks; then no state
     * is collected and no change is reported.
     */
    fun callbacks(): FormCallbacks? = parentFragment as? FormCallbacks

    /**
     * Hands over the whole answer map, not only the field that changed.
     */
    fun notifyFormChanged() {
        callbacks()?.onFormChanged(formValues)
    }

    /**
     * The root view is the RecyclerView built in onCreateView, so this is null only before that
     * view exists or after it is gone.
     */
    fun recyclerView(): RecyclerView? = view as? RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher registers with the activity's result registry in its constructor, so it
        // needs the activity attached, which holds from onCreate on; as a lifecycle observer it
        // unregisters in onDestroy.
        fileUploadLauncher = FileUploadLauncher(this).also(lifecycle::addObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            // A fixed id lets the system save and restore the list's own view state.
            id = R.id.sns_form_list
            layoutManager = LinearLayoutManager(context)
            adapter = this@FormFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new collector for each view receives that view's saved state.
        val collector = FormStateUpdateCollector(this, savedInstanceState)
        // Collected in the view lifecycle's scope, so collection stops when the view is destroyed
        // and starts anew with the next view.
        callbacks()?.formState?.let { states ->
            viewLifecycleOwner.lifecycleScope.launch { states.collect(collector::handleFormStateUpdated) }
        }
    }

    /** The answers kept across recreation, once, else [values]. */
    fun restoreValues(values: Map<String, Any?>, savedState: Bundle?) {
        // A Bundle holds the map only as a Serializable, so the cast back is unchecked; a missing
        // entry or one that is not a map falls back to values.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        formValues = savedState?.getSerializable(KEY_VALUES) as? Map<String, Any?> ?: values
        // Removing the key makes any later call with the same bundle take values, so the saved
        // answers are applied only once.
        savedState?.remove(KEY_VALUES)
    }

    fun showPages(pages: List<FormPage>, currentPage: Int) {
        // An out-of-range page index, say 3 with three pages, gives no fields and an empty list.
        fields = pages.getOrNull(currentPage)?.fields.orEmpty()
        if (fileUploadLauncher == null && fields.any { it is FileField || it is MultiFileField }) {
            fileUploadLauncher = FileUploadLauncher(this).also(lifecycle::addObserver)
        }
        // Every row is rebound with the current formValues.
        adapter.show(fields, formValues)
    }

    /** The file the user picked for the field of [fieldId] becomes its answer. */
    internal fun onFilePicked(fieldId: FieldId, uri: Uri) {
        // A pick for a field that is not on the current page is dropped.
        val field = fields.firstOrNull { it.key == fieldId.key } ?: return
        // The answer is the Uri's string form, reported as a single value through the adapter's
        // listener.
        adapter.listener.onValueChanged(field, uri.toString())
        // Rebinds every row from fields and formValues.
        adapter.show(fields, formValues)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into a HashMap, which is Serializable whatever map type formValues holds; its
        // values must be Serializable too for the bundle to be written.
        outState.putSerializable(KEY_VALUES, HashMap(formValues))
        recyclerView()?.layoutManager?.onSaveInstanceState()?.let { outState.putParcelable("SCROLL_STATE", it) }
    }

    companion object {
        const val ARG_READ_ONLY = "ARG_READ_ONLY"
        private const val KEY_VALUES = "FORM_VALUES"
    }
}

/** Asks the system for a file for a form field; the pending field is its [launcherState]. */
class FileUploadLauncher(private val fragment: FormFragment) : DefaultLifecycleObserver {
    /**
     * The JSON form of the pending field's FieldId, held from launch until a result arrives.
     */
    var launcherState: String? = null
        private set

    private val launcher: ActivityResultLauncher<String> =
        fragment.requireActivity().activityResultRegistry.register("sns_form_file_${fragment.id}", ActivityResultContracts.GetContent()) { uri ->
            val state = launcherState ?: return@register
            // Cleared before the result is handled, so each result is used for one field only.
            launcherState = null
            // A null Uri, as when the user backs out of the picker, leaves the field unchanged;
            // state that is not a FieldId's JSON makes decodeFromString throw.
            uri?.let { fragment.onFilePicked(JsonProvider.json(FormJsonConfig.config).decodeFromString(FieldId.serializer(), state), it) }
        }

    /**
     * fieldId must be a FieldId encoded as JSON with FormJsonConfig's config, because the result
     * handler decodes it that way.
     */
    fun launch(fieldId: String) {
        launcherState = fieldId
        launcher.launch("*/*")
    }

    /**
     * A launcher registered directly with the registry is not tied to a lifecycle, so this
     * unregisters it when the fragment is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) = launcher.unregister()
}

/** Shows each field as its widget and hands the user's doings to [listener]. */
class FormAdapter(val listener: FormActionListener) : RecyclerView.Adapter<FormAdapter.Holder>() {
    private var fields: List<FormField> = emptyList()
    /**
     * The answers the rows show; bindWidget adds each user change here, so a rebound row keeps
     * that change.
     */
    private var values: Map<String, Any?> = emptyMap()

    /**
     * Each row is a vertical LinearLayout whose child 0 is the field widget and child 1 the action
     * button, as onCreateViewHolder builds it.
     */
    class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val content: View get() = root.getChildAt(0)
        val actionButton: Button get() = root.getChildAt(1) as Button
    }

    fun show(fields: List<FormField>, values: Map<String, Any?>) {
        this.fields = fields
        this.values = values
        // Every row is rebound; there is no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemCount() = fields.size

    /**
     * The type is the index in KINDS of the first class the field is an instance of; FormField
     * comes last, so every field gets a type. A TextAreaField, for example, gets type 1.
     */
    override fun getItemViewType(position: Int) = KINDS.indexOfFirst { it.isInstance(fields[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        // The type indexes back into KINDS; classes with no widget, FormField among them, get a
        // plain TextView.
        val content = when (KINDS.getOrNull(viewType)) {
            TextField::class.java, TextAreaField::class.java, InputField::class.java -> SNSApplicantDataTextFieldView(context)
            PhoneField::class.java -> SNSApplicantDataPhoneFieldView(context)
            SelectionField::class.java -> SNSApplicantDataSelectionFieldView(context)
            CountryField::class.java -> SNSApplicantDataSelectionCountryFieldView(context)
            BoolField::class.java -> SNSApplicantDataBoolFieldView(context)
            CalendarField::class.java -> SNSApplicantDataCalendarFieldView(context)
            DateTimeField::class.java -> SNSApplicantDataDateTimeFieldView(context)
            FileField::class.java, MultiFileField::class.java -> SNSApplicantDataFileFieldView(context)
            MultiSelectField::class.java -> SNSApplicantDataMutilselectFieldView(context)
            MultiCountryField::class.java -> SNSApplicantDataMultipleCountrySelectionFieldView(context)
            else -> TextView(context)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(content)
            // The action button always exists; onBindViewHolder only hides it.
            addView(Button(context).apply { id = R.id.sns_field_action })
        }
        return Holder(root)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val field = fields[position]
        holder.root.tag = field.key
        holder.actionButton.visibility = if (field.action == null) View.GONE else View.VISIBLE
        // A TextField's action shows as a cross, while any other field's action button carries the
        // field's label.
        holder.actionButton.text = field.action?.let { if (field is TextField) "✕" else field.label }
        // The listener is reset on each bind, so a recycled row reports the action of the field it
        // now shows.
        holder.actionButton.setOnClickListener { field.action?.let(listener::onAction) }
        when (val view = holder.content) {
            is SNSApplicantDataBaseFieldView -> bindWidget(view, field)
            is TextView -> {
                // With an action the label moves to the button, so the text row stays empty.
                view.text = field.label.takeIf { field.action == null }
                view.setOnClickListener {
                    val link = field.label?.let { Regex("https?://\\S+").find(it)?.value }
                    if (link != null) listener.onLinkClick(field, link) else listener.onFieldClick(field)
                }
            }
        }
    }

    private fun bindWidget(view: SNSApplicantDataBaseFieldView, field: FormField) {
        view.bind(field.label, field.error)
        view.labelView.setOnClickListener { listener.onFieldClick(field) }
        // Items are set before setValue, because the choice widgets look up the value among their
        // items.
        when (view) {
            is SNSApplicantDataSelectionFieldView -> view.setItems(field.options)
            is SNSApplicantDataMutilselectFieldView -> view.setItems(field.options)
            is SNSApplicantDataFileFieldView -> {
                view.pickButton.setOnClickListener { listener.onPickFileClick(field, it) }
                view.onDelete = { listener.onDeleteFileClick(field, it) }
            }
            is SNSApplicantDataTextFieldView -> view.input.setOnFocusChangeListener { _, focused -> if (!focused) listener.onFieldFocusLost(field) }
        }
        // setValue is silent, so the listener a recycled row still holds from its earlier field
        // does not hear the new field's value.
        view.setValue(values[field.key])
        val handler = FormValueHandler(field, listener)
        // Replaces that listener with one for this field.
        view.setOnChangeListener {
            // kept for the row's next binding (scrolled away and back), which else shows the last show()'s answer
            values = values + (field.key to (FieldValues.getFieldValues(view, field) ?: FieldValues.getFieldValue(view, field)))
            // Multi-value fields report the whole list, or an empty list when the widget gives
            // none; other fields report one value, or an empty string when there is none.
            if (field is MultiSelectField || field is MultiCountryField || field is MultiFileField) {
                @Suppress("UNCHECKED_CAST")
                listener.onValuesChanged(field, (FieldValues.getFieldValues(view, field) ?: arrayListOf<String>()) as List<String>)
            } else {
                SwitchFunction1(handler, 0).invoke(FieldValues.getFieldValue(view, field).orEmpty())
            }
        }
    }

    private companion object {
        /**
         * Positions here are the view type numbers; a field matching several classes takes the
         * earliest, so order decides which widget it gets.
         */
        val KINDS = listOf(
            TextField::class.java, TextAreaField::class.java, InputField::class.java, PhoneField::class.java,
            SelectionField::class.java, CountryField::class.java, BoolField::class.java, CalendarField::class.java,
            DateTimeField::class.java, FileField::class.java, MultiFileField::class.java, MultiSelectField::class.java,
            MultiCountryField::class.java, FormField::class.java,
        )
    }
}
