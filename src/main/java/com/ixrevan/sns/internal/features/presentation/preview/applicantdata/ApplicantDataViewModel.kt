/*
 * Drives the personal-data step. On creation it loads the step texts, then the field definitions,
 * the country list and the applicant's known info. From these it builds ApplicantDataItem rows,
 * with one pair of rows per saved tax id placed before an add-tax-id action. Answers live in the
 * values map, and a country change reloads its regions and with them whether a region is required.
 * saveItems turns the rows into form fields with their errors for FormFragment. submitItems sends
 * the answers, sends null for rows removed since loading, and finishes the screen.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.core.presentation.form.FormPage
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarField
import com.ixrevan.sns.internal.core.presentation.form.model.CountryField
import com.ixrevan.sns.internal.core.presentation.form.model.DisplayField
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneField
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionField
import com.ixrevan.sns.internal.core.presentation.form.model.TextField
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataAction
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataItem
import com.ixrevan.sns.internal.features.data.model.common.CountryFieldType
import com.ixrevan.sns.internal.features.data.model.common.DateFieldType
import com.ixrevan.sns.internal.features.data.model.common.FieldType
import com.ixrevan.sns.internal.features.data.model.common.FieldValue
import com.ixrevan.sns.internal.features.data.model.common.PhoneFieldType
import com.ixrevan.sns.internal.features.data.model.common.SelectionItem
import com.ixrevan.sns.internal.features.data.model.common.StateFieldType
import com.ixrevan.sns.internal.features.data.model.common.TextFieldType
import com.ixrevan.sns.internal.features.data.model.common.TinFieldType
import com.ixrevan.sns.internal.features.data.model.common.TinIndexAlternative
import com.ixrevan.sns.internal.features.data.model.common.TinIndexValue
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.FieldDefinition
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.geo.GeoCountriesLoader
import com.ixrevan.sns.internal.features.domain.geo.GeoItemMapper
import com.ixrevan.sns.internal.features.domain.geo.GeoRegionsLoader
import com.ixrevan.sns.internal.features.domain.geo.GeoSuspendLoader
import com.ixrevan.sns.internal.features.domain.geo.geoResult
import com.ixrevan.sns.internal.features.presentation.utils.FieldError
import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import java.util.Locale

/** The personal-data step's texts. */
data class ApplicantDataStep(val title: String? = null, val description: String? = null, val actionName: String? = null)

/** What the personal-data screen shows. */
data class ApplicantDataState(
    val step: ApplicantDataStep = ApplicantDataStep(),
    val form: FormState? = null,
    val isButtonEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
) : BaseViewState()

/** Rows and answers after a change of rows. */
class ApplicantDataResult(val items: List<ApplicantDataItem>, val values: Map<String, Any?>)

/** The step's log. */
internal object Logger {
    fun d(message: String) = LoggerRegistry.d("ApplicantData", message)
}

object ApplicantDataUtils {
    /** The answers the rows had when loaded, as key and value. */
    fun toSet(items: List<ApplicantDataItem>): Set<Pair<String, String?>> =
        items.filterIsInstance<ApplicantDataField>().map { it.key() to it.value?.text }.toSet()

    /** Puts the rows of the added tax id [tinIndex], its country and its number, at [position]. */
    fun insert(list: MutableList<ApplicantDataItem>, tinIndex: Int, position: Int) {
        // The country row comes first and the number row after it, both empty and not required.
        // For example, tinIndex 2 at position 5 puts the pair at positions 5 and 6 and shifts
        // later rows down.
        list.addAll(position, listOf(TinIndexAlternative(tinIndex), TinIndexValue(tinIndex)).map { ApplicantDataField(it, false, FieldValue(it.key, null)) })
    }
}

/**
 * The personal-data step: the fields the service asks for, filled with what it knows; the user's answers, tax-id
 * rows added and removed; the answers checked and sent.
 */
internal class ApplicantDataViewModel(
    private val repository: ApplicantRepository,
    private val dynamicRepository: DynamicRepository,
    private val coreDomain: CoreDomain,
) : BaseViewModel() {
    /**
     * updateState replaces the whole state, so collectors only ever see complete states.
     */
    private val stateFlow = MutableStateFlow(ApplicantDataState())
    override val viewState: Flow<UiState>
        get() = stateFlow

    /** The form states the form shows. */
    val formState: Flow<FormState> = stateFlow.mapNotNull { it.form }.distinctUntilChanged()

    /**
     * These are the rows as first loaded. submitItems compares the current rows with them to find
     * keys to clear.
     */
    var initialItems: List<ApplicantDataItem>? = null
        private set
    var applicantDataItems: List<ApplicantDataItem>? = null
    /**
     * The answers are keyed by field key. An unfilled field has no entry until the user sets one.
     */
    private var values: Map<String, Any?> = emptyMap()
    var fieldDefinitions: List<FieldDefinition> = emptyList()
        private set

    /** Fields the answers make required: the region, when the chosen country has regions. */
    var dynamicRules: Set<String> = emptySet()
        private set
    val locale: Locale
        get() = coreDomain.locale

    private val geo = GeoCountriesLoader(repository)
    private var countries: List<SelectionItem> = emptyList()
    private var regions: List<SelectionItem> = emptyList()

    init {
        // Any failure here, from the texts through the regions, is caught by launchBlock, logged
        // and shown as the error.
        launchBlock {
            val step = loadStepTexts(stateFlow.value.step)
            updateState { it.copy(step = step) }
            load()
        }
    }

    private suspend fun load() {
        val data = repository.getApplicantData()
        fieldDefinitions = data.fields
        // getOrThrow makes a failed country load abort the rest of the load.
        countries = geoResult<List<SelectionItem>>(GeoSuspendLoader(geo, locale).load()).getOrThrow()
        val fields = data.fields.map { ApplicantDataField(typeOf(it.name), it.required, FieldValue(it.name, null)) }.toMutableList<ApplicantDataItem>()
        // A single add-tax-id action row follows the fields when any field is a tax id.
        if (fields.any { (it as ApplicantDataField).type == TinFieldType }) fields += ApplicantDataAction("add_tin")
        // Info keys such as tin1 and tin3 give indexes 1 and 3. Each pair is inserted just before
        // the action row, in ascending order, so tin1's rows come before tin3's.
        data.info.keys.mapNotNull { Regex("tin(\\d+)").matchEntire(it)?.groupValues?.get(1)?.toInt() }.sorted().forEach {
            ApplicantDataUtils.insert(fields, it, fields.indexOfFirst { item -> item is ApplicantDataAction })
        }
        @Suppress("UNCHECKED_CAST")
        val prefill = GeoItemMapper.toNamedItems(fields.filterIsInstance<ApplicantDataField>(), data.info) as List<com.ixrevan.sns.internal.features.data.model.common.ApplicantFieldValue>
        // A row with a prefilled value replaces the row of the same key. Rows without one keep
        // their place with an empty value.
        val items = prefill.map { ApplicantDataField(it.field.type, it.field.required, FieldValue(it.field.key(), it.value)) }
            .let { loaded -> fields.map { item -> loaded.firstOrNull { it.key() == item.key() } ?: item } }
        // Only filled values seed the answers.
        values = prefill.filter { it.isFilled }.associate { it.field.key() to it.value }
        initialItems = items
        applicantDataItems = items
        // The regions follow the prefilled country, which can make the region field required from
        // the start.
        loadRegions(values["country"] as? String)
        loadAndEnable()
    }

    /**
     * Any name that matches none of the known keys becomes a text field keyed by that name.
     */
    private fun typeOf(name: String): FieldType = when (name) {
        DateFieldType.key -> DateFieldType
        CountryFieldType.key -> CountryFieldType
        StateFieldType.key -> StateFieldType
        PhoneFieldType.key -> PhoneFieldType
        TinFieldType.key -> TinFieldType
        else -> TextFieldType(name)
    }

    private suspend fun loadRegions(country: String?) {
        // No country, or a failed region load, leaves the region list empty instead of throwing.
        regions = country?.let { geoResult<List<SelectionItem>>(GeoRegionsLoader(geo, locale).load(it)).getOrNull() }.orEmpty()
        // A country with regions makes the state field required, and one without regions drops
        // that rule.
        dynamicRules = if (regions.isEmpty()) emptySet() else setOf(StateFieldType.key)
        // A stored region that is not among the new country's regions is removed, for example
        // after switching from a country with regions to another.
        if (values["state"] != null && regions.none { it.value == values["state"] }) values = values - StateFieldType.key
    }

    fun updateState(update: (ApplicantDataState) -> ApplicantDataState) {
        stateFlow.value = update(stateFlow.value)
    }

    /**
     * The strings already held are used first. The repository is asked only when none are held.
     */
    suspend fun getString(key: String): String? = (strings.value ?: dynamicRepository.getStrings().data)?.get(key)

    /** Shows the rows with their answers and the [errors] they have. */
    suspend fun saveItems(errors: List<FieldError>?) {
        // Errors are matched to rows by identity, so an error reaches a row only if it refers to
        // that same instance in applicantDataItems.
        val fields = applicantDataItems.orEmpty().map { item -> toFormField(item, errors?.firstOrNull { it.item === item }?.message) }
        // This clears the loading flag. The form is one page, shown at index 0, with the current
        // answers.
        updateState { it.copy(form = FormState(listOf(FormPage(fields)), 0, values), isLoading = false) }
    }

    private suspend fun toFormField(item: ApplicantDataItem, error: String?): FormField {
        val key = item.key()
        if (item !is ApplicantDataField) return DisplayField(key, getString("sns_data_action_addTin") ?: "Add tax number", FormAction(key))
        // Trailing digits are trimmed so numbered keys share one label: a key tin2 would read
        // sns_data_field_tin. With no string, the raw key is used.
        val label = getString("sns_data_field_${item.type.key.trimEnd { it.isDigit() }}") ?: key
        // A row is required either by its definition or by a dynamic rule, such as the region once
        // the country has regions.
        val required = item.required == true || key in dynamicRules
        return when (val type = item.type) {
            DateFieldType -> CalendarField(key, label, required, error)
            // A tax id's country picks from the same country list as the country field.
            CountryFieldType, is TinIndexAlternative -> CountryField(key, label, required, error, countries)
            StateFieldType -> SelectionField(key, label, required, error, regions)
            PhoneFieldType -> PhoneField(key, label, required, error)
            is TinIndexValue -> TextField(key, label, required, error, FormAction("remove_tin", type.index.toString()))
            else -> TextField(key, label, required, error)
        }
    }

    fun setButtonEnabled(enabled: Boolean) = updateState { it.copy(isButtonEnabled = enabled) }

    /** Runs [block]; a failure is logged and shown. */
    fun launchBlock(block: suspend () -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            LoggerRegistry.e(getLogTag(), "Applicant data failed", e)
            updateState { it.copy(isLoading = false, error = e.message) }
        }
    }

    fun currentValues(): Map<String, Any?> = values

    fun applyValues(values: Map<String, Any?>) {
        this.values = values
    }

    /** A new country brings its regions. */
    fun onValueChanged(key: String, value: String) {
        // Every change is stored, and only a country change starts further work.
        values = values + (key to value)
        if (key == CountryFieldType.key) launchBlock {
            loadRegions(value)
            loadApplicantData()
        }
    }

    fun onAction(action: FormAction) = launchBlock { handleTinAction(action) }

    /**
     * Submission runs outside launchBlock, so launchBlock's catch and error display do not apply
     * to it.
     */
    fun onSubmit() = viewModelScope.launch { loadAndSubmit() }

    /** Sends the answers of the [current] rows, and empties those of rows removed since [initial]; done when the service takes them. */
    suspend fun submitItems(initial: List<ApplicantDataItem>, current: List<ApplicantDataItem>) {
        // keys follow the current rows. removed holds keys present when loaded but gone now, such
        // as the pair of a deleted tax id.
        val keys = current.filterIsInstance<ApplicantDataField>().map { it.key() }
        val removed = initial.filterIsInstance<ApplicantDataField>().map { it.key() } - keys.toSet()
        // Answers that are not strings are sent as null, and so are removed keys: if the rows for
        // tin1 were deleted, tin1 is sent as null.
        repository.submitApplicantData(keys.associateWith { values[it] as? String } + removed.associateWith { null })
        Logger.d("submitApplicantData: sent ${keys.size} fields")
        saveItems(null)
        updateState { it.copy(error = null) }
        // The screen finishes only after the submit call returns without throwing.
        finishWithResult(Activity.RESULT_OK)
    }
}
