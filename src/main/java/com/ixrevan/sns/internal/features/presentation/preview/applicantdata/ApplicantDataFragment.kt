/*
 * Hosts the personal-data step. It lays out the texts and the submit button, embeds a FormFragment
 * that renders the fields, and relays the form callbacks to ApplicantDataViewModel. The form reads
 * formState through this fragment. Value changes, file removals and form actions go back to the
 * view model as answer updates or launched work. The view state and one-off events are both
 * collected for the lifetime of the view.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.presentation.form.FormCallbacks
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The personal-data step's screen: its texts, the form of its fields, the submit button. */
internal class ApplicantDataFragment : IdDocSetTypeProvider(), FormCallbacks {
    /**
     * The view model is built by a factory that takes the applicant and dynamic repositories and
     * the core domain from the service locator.
     */
    val viewModel: ApplicantDataViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = serviceLocator.run {
                ApplicantDataViewModel(applicantRepository.value, dynamicRepository.value, coreDomain) as T
            }
        }
    }

    override val idDocSetType: String
        get() = "APPLICANT_DATA"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_applicant_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is added only when the container is empty. After a configuration change, the
        // restored child is reused instead of a second one being added.
        if (childFragmentManager.findFragmentById(R.id.sns_form_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.sns_form_container, FormFragment()).commit()
        }
        val button = view.findViewById<Button>(R.id.sns_primary_button)
        button.setOnClickListener { viewModel.onSubmit() }
        viewLifecycleOwner.lifecycleScope.launch {
            // States that are not ApplicantDataState leave the views as they are.
            viewModel.viewState.collect { state ->
                if (state !is ApplicantDataState) return@collect
                view.findViewById<TextView>(R.id.sns_title).text = state.step.title
                view.findViewById<TextView>(R.id.sns_subtitle).text = state.step.description
                view.findViewById<TextView>(R.id.sns_error).text = state.error
                // The button falls back to "Submit" when the step has no action name. It stays
                // disabled while loading, even when otherwise enabled.
                button.text = state.step.actionName ?: "Submit"
                button.isEnabled = state.isButtonEnabled && !state.isLoading
            }
        }
        // Events are collected on the view lifecycle as well, so none are handled once the view is
        // gone.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect(::handleEvent) }
    }

    override val formState: Flow<FormState>
        get() = viewModel.formState

    override fun onValueChanged(field: FormField, value: String) = viewModel.onValueChanged(field.key, value)

    /**
     * The field's whole list of values is added or replaced in the current map, and the full map
     * is stored back.
     */
    override fun onValuesChanged(field: FormField, values: List<String>) = viewModel.applyValues(viewModel.currentValues() + (field.key to values))

    /**
     * The field's key is dropped from the answers, whichever file id is given.
     */
    override fun onDeleteFileClick(field: FormField, fileId: String) = viewModel.applyValues(viewModel.currentValues() - field.key)

    override fun onFieldClick(field: FormField) {}

    override fun handleLink(link: String) = false

    override fun onAction(action: FormAction) {
        viewModel.onAction(action)
    }

    /**
     * The form's map replaces all answers held by the view model.
     */
    override fun onFormChanged(values: Map<String, Any?>) = viewModel.applyValues(values)
}
