/*
 * Shows the available payment methods as card radio buttons built from
 * PaymentMethodSelectorViewModel state. Card selection, continue clicks and a refresh on every
 * resume are sent to the view model as intents. When the view model emits
 * ShowBankCardInstructionsEvent, the fragment asks the host SNSAppActivity to show bank card
 * instructions under a request key. A fragment result listener registered with that same key on
 * the activity's fragment manager then opens BankCardUploadFragment when a successful result
 * carries a BankCardPayload. The binding is assembled by hand, checking each required child view
 * in turn. currentItems remembers the last rendered list, so the radio group is rebuilt only when
 * the item titles change.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseStateFragment
import com.ixrevan.sns.core.presentation.base.ViewEvent
import com.ixrevan.sns.core.presentation.helper.applyTextAlignment
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout
import com.ixrevan.sns.core.widget.SNSCardRadioButton
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.PaymentMethodSelectorBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.core.presentation.theme.AlignmentThemeValue
import com.ixrevan.sns.internal.core.presentation.theme.ThemeCustomization
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IntroConfig
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.BankCardUploadFragment
import unnamed.ErrorLogger
import unnamed.ViewFinder
import androidx.transition.TransitionManager

internal class PaymentMethodSelectorFragment :
    BaseStateFragment<PaymentMethodSelectorBinding, PaymentMethodSelectorState, PaymentMethodSelectorViewModel>() {
    companion object {
        const val ZERO = 0

        /** The factory of [fragment]'s view model. */
        @JvmStatic
        fun createViewModelFactory(fragment: PaymentMethodSelectorFragment) = fragment.createViewModelFactory()
    }

    override val screen: Screen
        get() = Screen.PaymentMethodsSelectorScreen

    /**
     * Resolved lazily, first when the view model factory is created. If the arguments lack
     * "ARGS_DOCUMENT", this throws.
     */
    private val document: Document by lazy { getDocumentArgument() }

    override val idDocSetType: String
        get() = "PAYMENT_METHODS"

    override val viewModel: PaymentMethodSelectorViewModel by viewModels { createViewModelFactory() }

    /**
     * Last list rendered into the radio group. It is cleared in onDestroyView so that a recreated
     * view gets repopulated.
     */
    private var currentItems: ArrayList<PaymentMethodItem>? = null

    private fun createViewModelFactory() = PaymentMethodSelectorViewModelFactory(
        document,
        this,
        serviceLocator,
        arguments
    )

    /**
     * The same key is passed to showInstructions and to the result listener, for example
     * "instructions_request_key_PAYMENT_METHODS_PaymentMethodSelectorFragment".
     */
    private fun getInstructionsRequestKey(): String =
        "instructions_request_key_${idDocSetType}_${PaymentMethodSelectorFragment::class.simpleName}"

    private fun subscribeToResults() {
        // The listener is bound to viewLifecycleOwner, so it stops receiving results once the view
        // is destroyed. For that reason it is registered from onViewCreated.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            getInstructionsRequestKey(),
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onPaymentMethodResult(requestKey, bundle)
        }
    }

    private fun onPaymentMethodResult(
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        bundle: Bundle
    ) {
        // Failed results are ignored, and a successful result without a payload does nothing
        // either.
        if (BaseFragment.isResultSuccess(bundle)) {
            val result = getParcelableCompat(bundle, "payload", BankCardPayload::class.java, null)
            if (result != null) {
                val uploadFragment = BankCardUploadFragment()
                val uploadArgs = Bundle()
                // The upload screen gets the same document plus the photo amount from the returned
                // payload.
                uploadArgs.putParcelable("ARGS_DOCUMENT", document)
                uploadArgs.putParcelable("ARGS_PHOTOS_AMOUNT", result.photosAmount)
                uploadFragment.arguments = uploadArgs
                this.navigateTo(
                    uploadFragment,
                    "SNSBankCardUploadFragment"
                )
            }
            return
        }
    }

    override fun handleEvent(event: ViewEvent) {
        when (event) {
            is ShowBankCardInstructionsEvent -> {
                val config = BankCardPayload(event.photosAmount)
                // With no appListener the event is dropped. Otherwise the listener is cast to
                // SNSAppActivity to reach its appViewModel.
                appListener?.let { listener ->
                    (listener as SNSAppActivity).appViewModel.showInstructions(
                        IntroConfig(
                            idDocSetType = idDocSetType,
                            scene = IntroScene.PAYMENT_METHOD_BANK_CARD.sceneName,
                            metadata = mapOf("paymentMethod" to "bankCard")
                        ),
                        config,
                        getInstructionsRequestKey(),
                    )
                }
                // The event is consumed here and never reaches the base handler.
                return
            }

            else -> {}
        }

        return super.handleEvent(event)
    }

    override fun handleSuccessState(state: PaymentMethodSelectorState, bundle: Bundle?) {
        // If the binding is gone, the whole method returns before touching the list.
        viewBinding?.apply {
            this.snsTitle.text = state.title
            this.snsSection.text = state.subtitle
            this.snsContinue.text = state.buttonText
            this.snsContinue.isEnabled = state.isButtonEnabled
        } ?: return

        // PMDs
        val cards = state.items

        // Old and new lists are compared only by their titles in order, since the "bankCard" half
        // of each pair is constant. On the first render currentItems is null, so the group is
        // always built, even for an empty list.
        viewBinding?.let { binding ->
            val items = currentItems?.map { "bankCard" to it.title.toString() }
            val cardsData = cards.map { "bankCard" to it.title.toString() }

            // Identical titles skip the rebuild, so existing buttons keep their checked state and
            // no transition runs.
            if (items == cardsData) {
                return@let
            }

            binding.snsRadiogroup.let { radioGroup ->
                currentItems = cards
                // Animates the removal and re-adding of the cards inside the radio group.
                TransitionManager.beginDelayedTransition(radioGroup, null)
                radioGroup.removeAllViews()
                cards.forEachIndexed { index, pmItem ->
                    radioGroup.addView(
                        createCardRadioButton(pmItem),
                        RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        ).also {
                            // Adds a small bottom margin between stacked cards.
                            it.setMargins(
                                ZERO,
                                ZERO,
                                ZERO,
                                resources.getDimensionPixelSize(R.dimen.sns_margin_small)
                            )
                        }
                    )
                }
            }
        }

        // Check the button of the selected payment method; the last matching child wins
        viewBinding?.let { binding ->
            val selectedTitle = cards.firstOrNull { it.isSelected }?.let { it.title.toString() }
            // Stays NO_ID when no item is selected or no child matches. check(NO_ID) then clears
            // the selection.
            var checkedRadioButtonId = View.NO_ID
            for (index in ZERO until binding.snsRadiogroup.childCount) {
                val child = binding.snsRadiogroup.getChildAt(index)
                // The item comes from the tag set in createCardRadioButton.
                val childItem = child.tag as? PaymentMethodItem

                if (childItem != null && childItem.title.toString() == selectedTitle) {
                    checkedRadioButtonId = child.id
                }
            }

            // Checking a button fires its change listener, which sends SelectPaymentMethodIntent.
            // Calling check only when the id differs avoids resending that intent for a selection
            // already shown.
            if (binding.snsRadiogroup.checkedRadioButtonId != checkedRadioButtonId) {
                binding.snsRadiogroup.check(checkedRadioButtonId)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentItems = null
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to reload on every resume.
        viewModel.intent(RefreshIntent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.apply {
            // The header alignment comes from the global customization theme metrics and is
            // applied only when present.
            val theme = FormJsonConfig.customization?.theme as? ThemeCustomization
            val alignment = (theme?.metrics?.get(SNSMetricElement.SECTION_HEADER_ALIGNMENT.value)
                as? AlignmentThemeValue)?.alignment
            if (alignment != null) {
                applyTextAlignment(snsTitle, alignment)
            }
            snsContinue.setOnClickListener(::onContinueClicked)
        }

        // Must run after super.onViewCreated, because the listener uses viewLifecycleOwner.
        subscribeToResults()
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PaymentMethodSelectorBinding? {
        val view: View =
            inflater.inflate(R.layout.sns_fragment_payment_method_selector, container, false)
        // missingId always holds the id currently being looked up, so the report names the first
        // absent view. For example, a missing radio group reports sns_radiogroup.
        var missingId = R.id.sns_bottom_controls
        if (ViewFinder.findChildView<ConstraintLayout?>(view, missingId) != null) {
            missingId = R.id.sns_continue
            val snsContinue = ViewFinder.findChildView<SNSPrimaryButton?>(view, missingId)
            if (snsContinue != null) {
                missingId = R.id.sns_guideline_end
                if (ViewFinder.findChildView<Guideline?>(view, missingId) != null) {
                    missingId = R.id.sns_guideline_start
                    if (ViewFinder.findChildView<Guideline?>(view, missingId) != null) {
                        missingId = R.id.sns_radiogroup
                        val snsRadiogroup = ViewFinder.findChildView<RadioGroup?>(view, missingId)
                        if (snsRadiogroup != null) {
                            missingId = R.id.sns_section
                            val snsSection =
                                ViewFinder.findChildView<SNSSubtitle1TextView?>(view, missingId)
                            if (snsSection != null) {
                                missingId = R.id.sns_title
                                val snsTitle = ViewFinder.findChildView<SNSH1TextView?>(view, missingId)
                                if (snsTitle != null) {
                                    missingId = R.id.sns_toolbar
                                    if (ViewFinder.findChildView<SNSToolbarView?>(view, missingId) != null) {
                                        // The bottom controls, both guidelines and the toolbar are
                                        // only checked for presence and are not kept in the
                                        // binding. The root is cast to
                                        // SNSBackgroundConstraintLayout.
                                        return PaymentMethodSelectorBinding(
                                            view as SNSBackgroundConstraintLayout,
                                            snsContinue,
                                            snsRadiogroup,
                                            snsSection,
                                            snsTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reports the missing view by resource name and returns a null binding.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    private fun onCardSelectionChanged(
        pmItem: PaymentMethodItem,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Only the newly checked button sends an intent. The uncheck event of the previously
        // selected button is ignored.
        if (isChecked) {
            viewModel.intent(SelectPaymentMethodIntent(pmItem))
        }
    }

    private fun onContinueClicked(view: View) {
        viewModel.intent(ContinueIntent)
    }

    private fun getDocumentArgument(): Document {
        // Throws IllegalStateException when the arguments or the document are absent.
        return arguments
            ?.let { getParcelableCompat(it, "ARGS_DOCUMENT", Document::class.java, null) }
            ?: error("Document argument is required")
    }

    private fun createCardRadioButton(
        pmItem: PaymentMethodItem
    ): SNSCardRadioButton {
        return SNSCardRadioButton(
            requireContext(),
            metricElement = SNSMetricElement.DOCUMENT_TYPE_CARD_STYLE
        )
            .apply {
                text = pmItem.title
                // The tag lets handleSuccessState match children back to items when restoring the
                // selection.
                tag = pmItem
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onCardSelectionChanged(pmItem, buttonView, isChecked)
                }
            }
    }
}
