/*
 * Shows the instructions screen before a step, using the step, scene and document type from its
 * arguments. The layout is inflated first. The button either tells the parent's VerificationHost
 * to go on or finishes with RESULT_OK. A view-scoped coroutine then loads the dynamic strings and
 * the config's flow name, builds IntroResources from them, and sets the title and the button
 * label. If either load has no data, the title and label stay as the layout defines them.
 */
package com.ixrevan.sns.internal.features.presentation.intro

import com.ixrevan.sns.core.presentation.form.SwitchFunction1
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.presentation.intro.IntroTextHandler
import com.ixrevan.sns.internal.core.presentation.intro.IntroResources
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import kotlinx.coroutines.launch

/**
 * The instructions shown before a step; its arguments name the step, scene, document type and country. It shows
 * their title and goes on to the step with its button.
 */
internal class IntroFragment : IdDocSetTypeProvider() {

    /**
     * Falls back to "TYPE_UNKNOWN" when there are no arguments or they lack the type.
     */
    override val idDocSetType: String get() = arguments?.getString("sns_param_document_type") ?: "TYPE_UNKNOWN"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val button = view.findViewById<Button>(R.id.sns_primary_button)
        // Within a verification's screen stack its host goes on; shown by the activity, it finishes with its result.
        val parent = parentFragment
        button.setOnClickListener {
            // Uses the parent's ViewModelStore, so this is the same VerificationHost instance the
            // parent uses.
            if (parent != null) ViewModelProvider(parent)[VerificationHost::class.java].continueAfterInstructions()
            else finishWithResult(Activity.RESULT_OK)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val data = serviceLocator.dataRepository.value
            // Stops quietly if the strings did not load.
            val strings = serviceLocator.dynamicRepository.value.getStrings().data ?: return@launch
            val flowName = data.getConfig(false).data?.flowName ?: return@launch
            // A missing step or scene becomes an empty string, while a missing document type stays
            // null.
            val resources = IntroResources(
                strings,
                flowName,
                args.getString("sns_param_step").orEmpty(),
                args.getString("sns_param_document_type"),
                args.getString("sns_param_scene").orEmpty(),
                false,
            )
            // A missing title is passed on as an empty string.
            SwitchFunction1(IntroTextHandler(view.findViewById<TextView>(R.id.sns_title)), 1).invoke(resources.title.orEmpty())
            button.text = strings.get("sns_instructions_action_continue")
        }
    }
}
