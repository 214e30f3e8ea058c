/*
 * Shows a questionnaire as a form and sends the answers. The view model loads the questionnaire
 * and its stored answers, then keeps an answers map that the fragment's form callbacks update one
 * key at a time. The fragment hosts a FormFragment whose formState it fills from the loaded model,
 * with each question becoming a field. The submit button sends the map; success finishes with
 * RESULT_OK, and failure shows the exception's message.
 */
package com.ixrevan.sns.internal.features.presentation.questionnaire

import com.ixrevan.sns.core.presentation.form.SwitchFunction1
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.core.presentation.form.FormCallbacks
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.internal.core.presentation.form.FormPage
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectField
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionField
import com.ixrevan.sns.internal.core.presentation.form.model.TextField
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireModel
import com.ixrevan.sns.internal.features.data.model.common.SelectionItem
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** The questionnaire step: loads the questionnaire and its answers, sends the user's answers. */
internal class QuestionnaireViewModel(private val repository: ApplicantRepository) : BaseViewModel() {
    /**
     * The screen is driven by model and error, not by viewState.
     */
    override val viewState: Flow<UiState> = emptyFlow()
    val model = MutableStateFlow<QuestionnaireModel?>(null)
    val error = MutableStateFlow<String?>(null)
    /**
     * Starts empty and is replaced wholesale by the loaded answers, so edits made before loading
     * ends are lost. Afterwards each edit adds or replaces one key.
     */
    var answers: Map<String, Any?> = emptyMap()

    init {
        // also runs before the assignment, so answers already holds the loaded values when model's
        // collectors see the new questionnaire.
        viewModelScope.launch { model.value = repository.getQuestionnaire().also { answers = it.answers } }
    }

    /** Done when the service takes the answers; else its refusal is shown. */
    fun submit() = viewModelScope.launch {
        // On success the error is cleared before finishing. Any exception puts its message in
        // error, and a null message clears the shown error.
        try {
            repository.submitQuestionnaire(answers)
            error.value = null
            finishWithResult(Activity.RESULT_OK)
        } catch (e: Exception) {
            error.value = e.message
        }
    }
}

/** The questionnaire step's screen: each question a field of the form, and the submit button. */
class SNSQuestionnaireFragment : IdDocSetTypeProvider(), FormCallbacks {
    internal val viewModel: QuestionnaireViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = QuestionnaireViewModel(serviceLocator.applicantRepository.value) as T
        }
    }

    override val idDocSetType: String
        get() = "QUESTIONNAIRE"

    /**
     * Has no pages until a questionnaire is loaded.
     */
    override val formState = MutableStateFlow(FormState(emptyList(), 0, emptyMap()))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_applicant_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager restores its fragments on recreation, so the form is added
        // only when none is there yet.
        if (childFragmentManager.findFragmentById(R.id.sns_form_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.sns_form_container, FormFragment()).commit()
        }
        // Each click launches its own submit, so repeated clicks send the answers repeatedly.
        val button = view.findViewById<TextView>(R.id.sns_primary_button).apply { setOnClickListener { viewModel.submit() } }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.strings.collect {
                view.findViewById<TextView>(R.id.sns_title).text = it?.get("sns_step_QUESTIONNAIRE_title")
                // The button reads "Submit" when the strings are not loaded or lack the key; the
                // title is then left empty.
                button.text = it?.get("sns_data_action_submit") ?: "Submit"
            }
        }
        // filterNotNull skips the model's initial null.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.model.filterNotNull().collect { SwitchFunction1(this@SNSQuestionnaireFragment, 3).invoke(it) } }
        // A null error clears the shown text.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.error.collect { view.findViewById<TextView>(R.id.sns_error).text = it } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect(::handleEvent) }
    }

    override fun onValueChanged(field: FormField, value: String) {
        // A later edit to the same key replaces the earlier value: editing "q1" to "yes" sets
        // answers["q1"] = "yes".
        viewModel.answers += field.key to value
    }

    override fun onValuesChanged(field: FormField, values: List<String>) {
        // Multi-select answers are stored as a list, for example answers["q2"] = ["a", "b"].
        viewModel.answers += field.key to values
    }

    /**
     * File, click, link, action and whole-form callbacks change nothing; answers follow only the
     * two value callbacks.
     */
    override fun onDeleteFileClick(field: FormField, fileId: String) {}

    override fun onFieldClick(field: FormField) {}

    override fun handleLink(link: String) = false

    override fun onAction(action: FormAction) {}

    override fun onFormChanged(values: Map<String, Any?>) {}

    companion object {
        /** Shows [model]'s questions as the form's fields, with the answers the service has. */
        @JvmStatic
        fun onQuestionnaireModel(fragment: SNSQuestionnaireFragment, model: QuestionnaireModel): Any {
            // A question with no options becomes a text field. Otherwise it becomes a multi-select
            // when multiple is set, and a single selection if not. Each option's string is used as
            // both its value and its label.
            val fields = model.questions.map { q ->
                val options = q.options.map { SelectionItem(it, it) }
                when {
                    options.isEmpty() -> TextField(q.id, q.title, q.required)
                    q.multiple -> MultiSelectField(q.id, q.title, q.required, options = options)
                    else -> SelectionField(q.id, q.title, q.required, options = options)
                }
            }
            // All fields go on one page, opened at page 0, prefilled with the current answers.
            fragment.formState.value = FormState(listOf(FormPage(fields)), 0, fragment.viewModel.answers)
            return Unit
        }
    }
}
